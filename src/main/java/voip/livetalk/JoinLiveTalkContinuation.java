package voip.livetalk;

import result.ResultBox;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for joinLiveTalk. It keeps the outer client so each resume can call back into it.
 */
@DebugMetadata(c = "jp.naver.line.androij.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {256}, m = "joinLiveTalk-BWLJW6A", v = 2)
public final class JoinLiveTalkContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final VoIPLiveTalkRemoteClientImpl this$0;

    public JoinLiveTalkContinuation(VoIPLiveTalkRemoteClientImpl voIPLiveTalkRemoteClientImpl, ContinuationImpl completion) {
        super(completion);
        this.this$0 = voIPLiveTalkRemoteClientImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.joinLiveTalk(null, false, 0, this);
        // A suspended call returns the marker unwrapped. Only a finished outcome is wrapped in
        // Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBox.box(outcome);
    }
}
