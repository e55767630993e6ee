/*
 * Resumes inviteToChangeRole after a suspension by storing the resumed value, setting the sign bit
 * of label and calling the method again with this object as its continuation.
 */
package voip.livetalk;

import result.ResultBox;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {204}, m = "inviteToChangeRole-BWLJW6A", v = 2)
public final class InviteToChangeRoleContinuation extends ContinuationImpl {
    // Holds the current step of inviteToChangeRole. Step 0 with the flag set is Integer.MIN_VALUE,
    // so even step 0 reads as negative after a resume.
    public int label;
    public Object result;
    public final VoIPLiveTalkRemoteClientImpl this$0;

    public InviteToChangeRoleContinuation(VoIPLiveTalkRemoteClientImpl voIPLiveTalkRemoteClientImpl, ContinuationImpl completion) {
        super(completion);
        this.this$0 = voIPLiveTalkRemoteClientImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.inviteToChangeRole(null, null, null, this);
        // A repeat suspension returns the marker unchanged.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBox.box(outcome);
    }
}
