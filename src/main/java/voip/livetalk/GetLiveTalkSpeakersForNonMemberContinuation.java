package voip.livetalk;

import result.ResultBox;
import java.io.Serializable;
import java.util.List;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for getLiveTalkSpeakersForNonMember.
 */
@DebugMetadata(c = "jp.naver.line.androij.access.voip.service.VoIPLiveTalkRemoteClientImpl", f = "VoIPLiveTalkRemoteClientImpl.kt", l = {171}, m = "getLiveTalkSpeakersForNonMember-0E7RQCE", v = 2)
public final class GetLiveTalkSpeakersForNonMemberContinuation extends ContinuationImpl {
    public int label;
    // Holds a list across the suspension point, since locals of the suspended method do not
    // survive it.
    public List speakerMids;
    public Object result;
    public final VoIPLiveTalkRemoteClientImpl this$0;

    public GetLiveTalkSpeakersForNonMemberContinuation(VoIPLiveTalkRemoteClientImpl voIPLiveTalkRemoteClientImpl, ContinuationImpl completion) {
        super(completion);
        this.this$0 = voIPLiveTalkRemoteClientImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = this.this$0.getLiveTalkSpeakersForNonMember(null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            // The marker is passed back unwrapped so the caller also suspends. Only finished
            // outcomes are wrapped in Result.
            return outcome;
        }
        return ResultBox.box(outcome);
    }
}
