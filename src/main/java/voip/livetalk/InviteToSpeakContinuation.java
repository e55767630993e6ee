/*
 * Acts as the continuation object for inviteToSpeak, calling the method again whenever the
 * coroutine resumes and turning a finished outcome into a Result for the caller.
 */
package voip.livetalk;

import result.ResultBox;
import java.io.Serializable;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {238}, m = "inviteToSpeak-0E7RQCE", v = 2)
public final class InviteToSpeakContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    // The client whose inviteToSpeak is called again, set once in the constructor.
    public final VoIPLiveTalkRemoteClientImpl this$0;

    public InviteToSpeakContinuation(VoIPLiveTalkRemoteClientImpl voIPLiveTalkRemoteClientImpl, ContinuationImpl completion) {
        super(completion);
        this.this$0 = voIPLiveTalkRemoteClientImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Passing this object, with its flagged label, lets the method pick up its saved step, and
        // the two nulls fill the argument slots.
        Serializable outcome = this.this$0.inviteToSpeak(null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBox.box(outcome);
    }
}
