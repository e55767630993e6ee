/*
 * Resumes the suspended kickOut call, keeping its step in label and the delivered value in result
 * between suspensions.
 */
package voip.livetalk;

import result.ResultBox;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {292}, m = "kickOut-0E7RQCE", v = 2)
public final class KickOutContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final VoIPLiveTalkRemoteClientImpl this$0;

    // completion receives kickOut's final result.
    public KickOutContinuation(VoIPLiveTalkRemoteClientImpl voIPLiveTalkRemoteClientImpl, ContinuationImpl completion) {
        super(completion);
        this.this$0 = voIPLiveTalkRemoteClientImpl;
    }

    // Runs when the awaited work completes and returns either the suspension marker or the boxed
    // result of kickOut.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.kickOut(null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            // The marker goes back unwrapped so the caller also suspends instead of treating it as
            // a value.
            return outcome;
        }
        return ResultBox.box(outcome);
    }
}
