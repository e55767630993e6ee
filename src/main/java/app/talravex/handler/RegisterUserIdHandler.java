/*
 * Handles REGISTER_USERID in two ways. As an operation, process fetches the current profile and
 * passes its user id to the ProfileListener; a fetch failure becomes Failure(SERVER) for a
 * TalkException and Failure(NETWORK) for any other error. As an async request, execute asks the
 * server to register userId; its callback fetches the profile again, publishes the id and calls
 * complete, or calls fail on either error. Both paths share publishUserId and its alreadyNotified
 * flag.
 */
package app.talravex.handler;

import attribute.ProfileAttribute;
import attribute.ProfileAttributes;
import processor.AsyncOperationProcessor;
import processor.OperationProcessor;
import processor.ProcessingContext;
import profile.ProfileListener;
import protocol.OpType;
import protocol.Operation;
import protocol.Profile;
import protocol.SyncReason;
import protocol.TalkException;
import talkservice.ApiCallback;
import talkservice.ApiResult;
import talkservice.TalkServiceClient;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.naver.line.androij.activity.setting.fragment.SettingsProfileIDFragment;

import kotlin.coroutines.Continuation;

public final class RegisterUserIdHandler extends AsyncOperationProcessor {
    /**
     * Set on the first publishUserId call and only checked when singleShot is true, so it allows
     * at most one delivery per handler in that mode.
     */
    public final AtomicBoolean alreadyNotified = new AtomicBoolean(false);
    public final String userId;
    public final ProfileListener listener;

    public RegisterUserIdHandler(ProfileListener listener) {
        super(OpType.REGISTER_USERID, false);
        // With this constructor, execute would send an empty string as the id to register.
        this.userId = "";
        this.listener = listener;
    }

    public RegisterUserIdHandler(ProfileListener listener, String userId, SettingsProfileIDFragment.RegisterCallback callback) {
        super(OpType.REGISTER_USERID, callback);
        // A null listener throws here, so the handler is never built without one.
        listener.getClass();
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public Object process(ProcessingContext processingContext, Operation operation,
                    Continuation<? super OperationProcessor.Result> continuation) {
        final SyncReason reason = SyncReason.OPERATION;
        ApiResult<Profile> result = TalkServiceClient.getInstance().getProfile(reason);
        if (result instanceof ApiResult.Failed) {
            org.apache.thrift.TException error = ((ApiResult.Failed) result).error;
            error.getClass();
            OperationProcessor.Result.ErrorType errorType;
            // Example: a TalkException raised by the server gives Failure(SERVER, error), while a
            // transport-level TException gives Failure(NETWORK, error).
            if (error instanceof TalkException) errorType = OperationProcessor.Result.ErrorType.SERVER;
            else errorType = OperationProcessor.Result.ErrorType.NETWORK;
            return new OperationProcessor.Result.Failure(errorType, error);
        } else if (result instanceof ApiResult.Succeeded) {
            Profile value = (Profile) ((ApiResult.Succeeded) result).value;
            value.getClass();
            publishUserId(value);
            return new OperationProcessor.Result.Success(true);
        } else {
            // Any result that is neither Failed nor Succeeded ends here and throws.
            throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    @Override
    public Object execute(int reqSeq, Continuation<? super kotlin.Unit> continuation) {
        ApiCallback callback = new ApiCallback() {

            @Override
            public void onError(Throwable e) {
                // A null throwable fails at this dereference before fail is reached.
                e.getClass();
                RegisterUserIdHandler.this.fail(e);
            }

            @Override
            public void onSuccess(Object it) {
                boolean isSuccess = (Boolean) it;
                SyncReason reason = SyncReason.OPERATION;
                // The id that gets published comes from this fresh profile fetch, not from the
                // userId sent for registration.
                ApiResult<Profile> result = TalkServiceClient.getInstance().getProfile(reason);
                if (result instanceof ApiResult.Failed) {
                    org.apache.thrift.TException error = ((ApiResult.Failed) result).error;
                    RegisterUserIdHandler.this.fail(error);
                } else if (result instanceof ApiResult.Succeeded) {
                    Profile value = (Profile) ((ApiResult.Succeeded) result).value;
                    value.getClass();
                    RegisterUserIdHandler.this.publishUserId(value);
                    // complete is called only after the listener has the new id, so anyone
                    // awaiting completion can already see the id.
                    RegisterUserIdHandler.this.complete();
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            }
        };
        // Returns as soon as the call is issued. The result arrives later through callback, which
        // ends the request with either fail or complete.
        TalkServiceClient.getInstance().registerUserid(reqSeq, userId, callback);
        return kotlin.Unit.INSTANCE;
    }

    // In single-shot mode only the first result is handed to the listener.
    public final void publishUserId(Profile info) {
        // getAndSet checks and marks in one atomic step, so when two results race only one reaches
        // the listener.
        if (singleShot && alreadyNotified.getAndSet(true)) {
            return;
        }

        ProfileAttributes attributes = new ProfileAttributes();
        // A profile with no user id set publishes the empty string under ProfileAttribute.ID.
        String id = info.isSetUserid() ? info.userid : "";
        attributes.values.put(ProfileAttribute.ID, id);
        listener.onProfileChanged(attributes);
    }
}
