/*
 * Declares a group-invitation service with an invite-cache accessor and two invite operations, and
 * exposes it through a provider singleton that a service lookup can resolve. Each resolve call
 * creates a new GroupInviteServiceImpl, passes it with the context to ServiceProvider.bind, and
 * casts what bind returns to this interface.
 */
package app.groupinvitation;

import android.content.Context;

import failure.ServiceFailure;

import invitation.InviteRequest;

import invitecache.InviteCache;

import java.util.Set;

import jp.naver.line.androij.activity.homev2.groupinvitation.InviteTarget;

import locator.ServiceProvider;

public interface GroupInviteService {
    /**
     * Alias of the provider singleton, so callers can reach it as GroupInviteService.PROVIDER.
     */
    static final GroupInviteProvider PROVIDER = GroupInviteProvider.INSTANCE;

    InviteCache getInviteCache();

    /**
     * Both invite methods return Object, so callers must cast the results themselves.
     */
    Object inviteMembers(Set mids, InviteTarget inviteTarget);

    Object invite(String mid, InviteRequest inviteRequest);

    public static final class GroupInviteProvider extends ServiceProvider {
        public static final GroupInviteProvider INSTANCE = new GroupInviteProvider();

        @Override
        public final Object resolve(Context context) throws ServiceFailure.Resolution.ServiceUnavailableException, ServiceFailure.Resolution.ServiceLoadException {
            return (GroupInviteService) ServiceProvider.bind(context, new GroupInviteServiceImpl());
        }
    }
}
