package talkservice;

import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;

/**
 * The talk service's remote calls that the app makes, one method each. Only the called members are
 * here; stubs/ holds the in-process stand-in that tests and the start runner bind.
 */
public interface TalkService {
    /** The account's settings, by name. */
    Map<String, String> getSettings() throws TException;

    /** The ids of the services that the home tab shows. */
    List<String> getHomeServices() throws TException;
}
