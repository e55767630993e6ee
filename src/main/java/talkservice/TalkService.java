/*
 * Lists the blocking talk-service calls the app makes; each reports a failure of the service or
 * the connection as TException, and TalkException marks the service's own errors.
 */
package talkservice;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.TException;

/**
 * The talk service's remote calls that the app makes, one method each. Only the called members are
 * here; stubs/ holds the in-process stand-in that tests and the start runner bind.
 */
public interface TalkService {
    void inviteIntoGroup(String groupId, Set<String> mids) throws TException;

    /** The user's ring tone, or null when none is set. */
    talkthrift.RingTone getRingTone() throws TException;

    /** The user's ringback tone, or null when none is set. */
    talkthrift.RingbackTone getRingbackTone() throws TException;

    void clearRingTone(String trackId) throws TException;

    void clearRingbackTone() throws TException;

    /** The account's settings, by name. */
    Map<String, String> getSettings() throws TException;

    /** The ids of the services that the home tab shows. */
    List<String> getHomeServices() throws TException;

    protocol.Profile getProfile(protocol.SyncReason syncReason) throws TException;

    /**
     * reqSeq identifies the request; operations it causes carry it as reqSeq.
     */
    boolean registerUserid(int reqSeq, String userid) throws TException;

    /** The operations after localRevision, oldest first, at most count. */
    List<protocol.Operation> fetchOperations(long localRevision, int count) throws TException;

    /**
     * seq is the caller's request sequence number.
     */
    protocol.Message sendMessage(int seq, protocol.Message message) throws TException;

    String getMessageContent(String messageId) throws TException;

    member.MemberInfo findAndAddContactByPhone(String phone) throws TException;

    /** Returns how many contacts the user has. */
    int syncAddressBook() throws TException;

    protocol.Profile getMultiProfile(String mid) throws TException;

    member.MemberInfo getContact(String mid) throws TException;
}
