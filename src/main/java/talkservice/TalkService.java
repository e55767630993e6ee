package talkservice;

import org.apache.thrift.TException;

/**
 * The talk service's remote calls that the app makes, one method each. Only the called members are
 * here; stubs/ holds the in-process stand-in that tests and the start runner bind.
 */
public interface TalkService {
    void inviteIntoGroup(String groupId, java.util.Set<String> mids) throws TException;
}
