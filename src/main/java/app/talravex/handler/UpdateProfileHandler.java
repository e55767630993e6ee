/*
 * Keeps the in-memory multi-profile map in step with a profile update. When param1 names a
 * multi-profile, that profile is fetched from the talk service and put under its mid in the shared
 * MyProfile. An operation without param1 finishes at once as a success with false and never
 * suspends; otherwise the fetch runs as a two-state suspend method.
 */
package app.talravex.handler;

import profile.MyProfile;
import talkservice.TalkServiceProvider;
import processor.*;
import protocol.*;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** UPDATE_PROFILE: a multi-profile (param1 its mid) is fetched again and kept; the main profile is not handled here. */
public final class UpdateProfileHandler extends OperationProcessor {
    public final MyProfile profile;

    public UpdateProfileHandler(MyProfile profile) {
        super(OpType.UPDATE_PROFILE);
        this.profile = profile;
    }

    @Override
    public Object process(ProcessingContext processingContext, Operation operation, Continuation<? super Result> continuation) {
        if (operation.param1 == null) {
            return new Result.Success(false);
        }
        return ProcessContinuation.of(this, processingContext, operation, continuation).run((r, c) -> handleOperationForMultiProfile(operation, c));
    }

    public final Object handleOperationForMultiProfile(Operation operation, Continuation<? super Unit> continuation) {
        UpdateProfileMultiContinuation c = continuation instanceof UpdateProfileMultiContinuation k && k.stateBits < 0
                ? k : new UpdateProfileMultiContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        if (c.stateBits == 0) {
            c.operation = operation;
            // The mid is saved on the continuation because the put after a resume reads it from
            // there, not from the argument.
            c.profileMid = operation.param1;
            c.stateBits = 1;
            if ((r = io(() -> TalkServiceProvider.getClient().getMultiProfile(c.profileMid), c)) == COROUTINE_SUSPENDED) return r;
        }
        ResultKt.throwOnFailure(r);
        // A later update for the same mid replaces the earlier entry in the map.
        profile.multiProfiles.put(c.profileMid, (Profile) r);
        return Unit.INSTANCE;
    }
}
