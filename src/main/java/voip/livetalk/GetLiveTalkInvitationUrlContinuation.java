/*
 * Holds the suspended state of getLiveTalkInvitationUrl and, on resume, hands the delivered value
 * back to that method, wrapping any finished outcome in Result for the waiting caller.
 */
package voip.livetalk;

import result.ResultBox;
import java.io.Serializable;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {158}, m = "getLiveTalkInvitationUrl-gIAlu-s", v = 2)
public final class GetLiveTalkInvitationUrlContinuation extends ContinuationImpl {
    public int label;
    // Gets the value or failure delivered on resume, and is set before the call so the method can
    // read it.
    public Object result;
    public final VoIPLiveTalkRemoteClientImpl this$0;

    public GetLiveTalkInvitationUrlContinuation(VoIPLiveTalkRemoteClientImpl voIPLiveTalkRemoteClientImpl, ContinuationImpl completion) {
        super(completion);
        this.this$0 = voIPLiveTalkRemoteClientImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = this.this$0.getLiveTalkInvitationUrl(null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // ResultBox.box wraps the finished value so the caller sees a Result, not the raw value.
        return ResultBox.box(outcome);
    }
}
