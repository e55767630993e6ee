/*
 * Holds resume state for bo.getLatestAnnouncementSeq. When resumed, invokeSuspend stores the
 * incoming value and re-enters that method with a null argument and this object.
 */
package fendedex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.fendedex.FendeDexBo", f = "FendeDexBo.kt", l = {275}, m = "getLatestAnnouncementSeq", v = 2)
public final class GetLatestAnnouncementSeqContinuation extends ContinuationImpl {
    public int labelBits;
    public final FendeDexBo bo;
    public Object result;

    public GetLatestAnnouncementSeqContinuation(FendeDexBo bo, ContinuationImpl continuation) {
        super(continuation);
        this.bo = bo;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets the sign bit while keeping whatever lower bits the re-entered method stored
        // in labelBits.
        this.labelBits |= Integer.MIN_VALUE;
        return bo.getLatestAnnouncementSeq(null, this);
    }
}
