package voip.livetalk;

import result.ResultBox;
import java.io.Serializable;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for getLiveTalkInvitationTicket. Label and result carry its state across each
 * suspension.
 */
@DebugMetadata(c = "jp.naver.line.androij.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {149}, m = "getLiveTalkInvitationTicket-0E7RQCE", v = 2)
public final class GetLiveTalkInvitationTicketContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final VoIPLiveTalkRemoteClientImpl this$0;

    public GetLiveTalkInvitationTicketContinuation(VoIPLiveTalkRemoteClientImpl voIPLiveTalkRemoteClientImpl, ContinuationImpl completion) {
        super(completion);
        this.this$0 = voIPLiveTalkRemoteClientImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = this.this$0.getLiveTalkInvitationTicket(null, null, this);
        // Only a finished outcome is wrapped in Result. The suspension marker is returned as is so
        // the caller suspends too.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBox.box(outcome);
    }
}
