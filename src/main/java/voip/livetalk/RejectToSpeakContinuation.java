/*
 * Keeps the suspended state of rejectToSpeak and calls it again on resume, passing a new
 * suspension straight up and wrapping a finished outcome in Result.
 */
package voip.livetalk;

import result.ResultBox;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {308}, m = "rejectToSpeak-0E7RQCE", v = 2)
public final class RejectToSpeakContinuation extends ContinuationImpl {
    // Holds the resume flag plus the step, so step 2 is stored as 2 | Integer.MIN_VALUE =
    // -2147483646 during the call.
    public int label;
    public Object result;
    public final VoIPLiveTalkRemoteClientImpl this$0;

    public RejectToSpeakContinuation(VoIPLiveTalkRemoteClientImpl voIPLiveTalkRemoteClientImpl, ContinuationImpl completion) {
        super(completion);
        this.this$0 = voIPLiveTalkRemoteClientImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // The two nulls fill the parameter slots, and this continuation is the last argument.
        Object outcome = this.this$0.rejectToSpeak(null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBox.box(outcome);
    }
}
