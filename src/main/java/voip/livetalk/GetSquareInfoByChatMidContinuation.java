/*
 * Acts as the continuation for getSquareInfoByChatMid: each resume records the incoming value,
 * flags label and calls the method again, passing the marker up if it suspends again and boxing
 * anything else.
 */
package voip.livetalk;

import result.ResultBox;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {189}, m = "getSquareInfoByChatMid-gIAlu-s", v = 2)
public final class GetSquareInfoByChatMidContinuation extends ContinuationImpl {
    // invokeSuspend neither reads nor writes chatMid, which stays on this object across
    // suspensions.
    public String chatMid;
    public int label;
    public Object result;
    public final VoIPLiveTalkRemoteClientImpl this$0;

    // super(completion) links this object to the caller's continuation, which gets the final
    // result.
    public GetSquareInfoByChatMidContinuation(VoIPLiveTalkRemoteClientImpl voIPLiveTalkRemoteClientImpl, ContinuationImpl completion) {
        super(completion);
        this.this$0 = voIPLiveTalkRemoteClientImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.getSquareInfoByChatMid(null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBox.box(outcome);
    }
}
