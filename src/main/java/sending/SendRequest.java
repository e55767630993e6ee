/*
 * Pairs an outgoing message with the copy the service returns.
 */
package sending;

import protocol.Message;

/** A message on its way out: the local message, and the service's copy once it is sent. */
public final class SendRequest {
    public final Message message;
    /**
     * Null until the send succeeds and the service's copy is assigned.
     */
    public Message sent;

    public SendRequest(Message message) {
        this.message = message;
    }
}
