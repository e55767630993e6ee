/*
 * Both invite entry points come down to one send of a group id and a set of member ids. The cache
 * lives as long as this instance and is handed out as it is.
 */
package app.groupinvitation;

import java.util.Collections;
import java.util.Set;

import invitation.InviteRequest;
import invitecache.InviteCache;
import jp.naver.line.androij.activity.homev2.groupinvitation.InviteTarget;
import kotlin.ResultKt;
import kotlin.Unit;
import org.apache.thrift.TException;
import result.ResultBox;
import talkservice.TalkServiceProvider;

/**
 * Sends group invitations through the talk service and keeps what was sent in the invite cache.
 * Each call answers a kotlin.Result: Unit, or the failure that the talk service threw.
 */
public final class GroupInviteServiceImpl implements GroupInviteService {
    private final InviteCache inviteCache = new InviteCache();

    @Override
    public InviteCache getInviteCache() {
        return inviteCache;
    }

    @Override
    public Object inviteMembers(Set mids, InviteTarget inviteTarget) {
        // The raw set is taken as a set of member id strings without any check.
        return send(inviteTarget.groupId, (Set<String>) mids);
    }

    @Override
    public Object invite(String mid, InviteRequest inviteRequest) {
        return send(inviteRequest.groupId, Collections.singleton(mid));
    }

    private Object send(String groupId, Set<String> mids) {
        try {
            // Only a TException becomes a failure result; any other exception propagates out of
            // this method.
            TalkServiceProvider.getClient().inviteIntoGroup(groupId, mids);
        } catch (TException e) {
            return ResultBox.box(ResultKt.createFailure(e));
        }
        // Reached only after the call returns, so a failed invite never enters the cache.
        inviteCache.put(groupId, mids);
        return ResultBox.box(Unit.INSTANCE);
    }
}
