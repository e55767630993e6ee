/*
 * Acts as the continuation for kicOutNonMembers: invokeSuspend saves the value the coroutine was
 * resumed with, marks label as a resume and calls kicOutNonMembers again with itself.
 */
package voip.livetalk;

import result.ResultBox;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {286}, m = "kicOutNonMembers-gIAlu-s", v = 2)
public final class KicOutNonMembersContinuation extends ContinuationImpl {
    // Holds the step index of the method's state machine. The top bit is only a resume flag, so
    // the step is label & Integer.MAX_VALUE.
    public int label;
    public Object result;
    public final VoIPLiveTalkRemoteClientImpl this$0;

    public KicOutNonMembersContinuation(VoIPLiveTalkRemoteClientImpl voIPLiveTalkRemoteClientImpl, ContinuationImpl completion) {
        super(completion);
        this.this$0 = voIPLiveTalkRemoteClientImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.kicOutNonMembers(null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Finished outcomes are boxed as a Result.
        return ResultBox.box(outcome);
    }
}
