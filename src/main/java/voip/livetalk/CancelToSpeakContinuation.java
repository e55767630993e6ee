/*
 * Resumes the suspended cancelToSpeak call of a VoIPLiveTalkRemoteClientImpl by keeping the
 * state-machine label and the resumed value, then calling that method again with itself as the
 * continuation.
 */
package voip.livetalk;

import result.ResultBox;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {117}, m = "cancelToSpeak-gIAlu-s", v = 2)
public final class CancelToSpeakContinuation extends ContinuationImpl {
    // Holds the current step of cancelToSpeak's state machine, and its sign bit marks a resume:
    // label 1 becomes 1 | Integer.MIN_VALUE = -2147483647, and clearing the bit gives 1 back.
    public int label;
    public Object result;
    public final VoIPLiveTalkRemoteClientImpl this$0;

    public CancelToSpeakContinuation(VoIPLiveTalkRemoteClientImpl voIPLiveTalkRemoteClientImpl, ContinuationImpl completion) {
        super(completion);
        this.this$0 = voIPLiveTalkRemoteClientImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.cancelToSpeak(null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBox.box(outcome);
    }
}
