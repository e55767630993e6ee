/*
 * Holds the HttpRequester used to reach the tone server, fixed at construction and publicly
 * readable.
 */
package toneserver;

/** The tone server, reached through the app's HTTP requester. */
public final class ToneServerClient {
    public final HttpRequester requester;

    public ToneServerClient(HttpRequester requester) {
        this.requester = requester;
    }
}
