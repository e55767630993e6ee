/*
 * Being a TException, it is caught wherever TException is; callers that need to separate the two
 * test for it with instanceof.
 */
package protocol;

import org.apache.thrift.TException;

/** An error that the talk service itself reports (as opposed to a failed connection). */
public class TalkException extends TException {
    public TalkException(String message) {
        super(message);
    }
}
