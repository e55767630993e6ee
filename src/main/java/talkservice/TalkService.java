package talkservice;

import org.apache.thrift.TException;

/**
 * The talk service's remote calls that the app makes, one method each. Only the called members are
 * here; stubs/ holds the in-process stand-in that tests and the start runner bind.
 */
public interface TalkService {
    protocol.Profile getProfile(protocol.SyncReason syncReason) throws TException;

    boolean registerUserid(int reqSeq, String userid) throws TException;

    /** The operations after localRevision, oldest first, at most count. */
    java.util.List<protocol.Operation> fetchOperations(long localRevision, int count) throws TException;

    protocol.Message sendMessage(int seq, protocol.Message message) throws TException;

    String getMessageContent(String messageId) throws TException;

    member.MemberInfo findAndAddContactByPhone(String phone) throws TException;

    /** Returns how many contacts the user has. */
    int syncAddressBook() throws TException;

    protocol.Profile getMultiProfile(String mid) throws TException;

    member.MemberInfo getContact(String mid) throws TException;
}
