package talkservice;

import org.apache.thrift.TException;

/**
 * The talk service's remote calls that the app makes, one method each. Only the called members are
 * here; stubs/ holds the in-process stand-in that tests and the start runner bind.
 */
public interface TalkService {
    /** The account's settings on the server, by name. */
    java.util.Map<String, String> getSettings() throws TException;

    /** The ids of the services the home tab shows. */
    java.util.List<String> getHomeServices() throws TException;
}
