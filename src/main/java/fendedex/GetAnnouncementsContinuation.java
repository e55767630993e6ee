/*
 * Holds resume state for bo.getAnnouncements. When resumed, invokeSuspend stores the incoming
 * value and re-enters that method with a null argument and this object.
 */
package fendedex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.fendedex.FendeDexBo", f = "FendeDexBo.kt", l = {55, 56, 58}, m = "getAnnouncements", v = 2)
public final class GetAnnouncementsContinuation extends ContinuationImpl {
    // This is a slot the re-entered method can use to keep chatId across resumptions. Nothing in
    // this class writes it.
    public String chatId;
    public int labelBits;
    public final FendeDexBo bo;
    public Object result;

    public GetAnnouncementsContinuation(FendeDexBo bo, ContinuationImpl continuation) {
        super(continuation);
        this.bo = bo;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return bo.getAnnouncements(null, this);
    }
}
