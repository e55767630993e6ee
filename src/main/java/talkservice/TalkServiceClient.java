/*
 * Wraps talk-service calls as ApiResult values or callbacks, so callers need not catch TException
 * themselves.
 */
package talkservice;

import org.apache.thrift.TException;

import protocol.Profile;
import protocol.SyncReason;

import jp.naver.line.androij.util.AppExecutors;

/** The app's calls to the talk service, made through whatever client TalkServiceProvider gives. */
public final class TalkServiceClient {
    private static final TalkServiceClient INSTANCE = new TalkServiceClient();

    private TalkServiceClient() {
    }

    public static TalkServiceClient getInstance() {
        return INSTANCE;
    }

    public ApiResult<Profile> getProfile(SyncReason reason) {
        try {
            // Blocks the calling thread until the service answers; exceptions other than
            // TException propagate.
            return new ApiResult.Succeeded<>(TalkServiceProvider.getClient().getProfile(reason));
        } catch (TException e) {
            return new ApiResult.Failed<>(e);
        }
    }

    /** Registers the user id in the background; the callback gets the service's answer or error. */
    public void registerUserid(int reqSeq, String userid, ApiCallback callback) {
        // Returns at once; the call and the callback run on the background executor.
        AppExecutors.BACKGROUND.execute(() -> {
            boolean registered;
            try {
                registered = TalkServiceProvider.getClient().registerUserid(reqSeq, userid);
            } catch (TException e) {
                callback.onError(e);
                return;
            }
            // Outside the try, so an exception thrown by onSuccess is never passed to onError.
            callback.onSuccess(registered);
        });
    }
}
