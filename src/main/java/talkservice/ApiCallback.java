/*
 * Both methods are called on the background thread that made the call.
 */
package talkservice;

/** Receives the outcome of a talk-service call made in the background. */
public interface ApiCallback {
    void onSuccess(Object value);

    void onError(Throwable error);
}
