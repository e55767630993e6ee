/*
 * Acts as the continuation for fetchLiveTalkEvents: when the awaited work finishes, invokeSuspend
 * stores the value, flags the resume and calls fetchLiveTalkEvents again so it goes on from label.
 */
package voip.livetalk;

import result.ResultBox;
import java.io.Serializable;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {137}, m = "fetchLiveTalkEvents-BWLJW6A", v = 2)
public final class FetchLiveTalkEventsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final VoIPLiveTalkRemoteClientImpl this$0;

    // completion is the caller's continuation, which gets the final value, and this$0 is the
    // object whose method is called again.
    public FetchLiveTalkEventsContinuation(VoIPLiveTalkRemoteClientImpl voIPLiveTalkRemoteClientImpl, ContinuationImpl completion) {
        super(completion);
        this.this$0 = voIPLiveTalkRemoteClientImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = this.this$0.fetchLiveTalkEvents(null, null, 0, this);
        // The suspension marker goes back unchanged so that callers suspend too.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBox.box(outcome);
    }
}
