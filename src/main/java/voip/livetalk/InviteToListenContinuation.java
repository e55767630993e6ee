package voip.livetalk;

import result.ResultBox;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for inviteToListen, carrying label and result between suspensions.
 */
@DebugMetadata(c = "jp.naver.line.androij.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {214}, m = "inviteToListen-0E7RQCE", v = 2)
public final class InviteToListenContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final VoIPLiveTalkRemoteClientImpl this$0;

    public InviteToListenContinuation(VoIPLiveTalkRemoteClientImpl voIPLiveTalkRemoteClientImpl, ContinuationImpl completion) {
        super(completion);
        this.this$0 = voIPLiveTalkRemoteClientImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.inviteToListen(null, null, this);
        // The suspension marker is returned as is. Wrapping it in Result would hand the caller a
        // false result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBox.box(outcome);
    }
}
