/*
 * Drives rejectSpeakers across suspensions: it stores each resumed value, flags label with the
 * sign bit and calls rejectSpeakers again so it can go on.
 */
package voip.livetalk;

import result.ResultBox;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {298}, m = "rejectSpeakers-0E7RQCE", v = 2)
public final class RejectSpeakersContinuation extends ContinuationImpl {
    public int label;
    // Gets the resumed value before the call, and for a failed step this is the failure.
    public Object result;
    public final VoIPLiveTalkRemoteClientImpl this$0;

    public RejectSpeakersContinuation(VoIPLiveTalkRemoteClientImpl voIPLiveTalkRemoteClientImpl, ContinuationImpl completion) {
        super(completion);
        this.this$0 = voIPLiveTalkRemoteClientImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.rejectSpeakers(null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Anything other than the suspension marker is a finished outcome and is boxed.
        return ResultBox.box(outcome);
    }
}
