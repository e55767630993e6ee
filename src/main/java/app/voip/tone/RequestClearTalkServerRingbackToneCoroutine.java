/*
 * Holds resume state for the module's requestClearTalkServerRingbackTone suspend method: it stores
 * the incoming value, marks the label and calls the method again with this object.
 */
package app.voip.tone;

import result.ResultBox;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.access.voip.feature.VoIPToneModuleImpl", f = "VoIPToneModuleImpl.kt", l = {264}, m = "requestClearTalkServerRingbackTone-IoAF18A", v = 2)
public final class RequestClearTalkServerRingbackToneCoroutine extends ContinuationImpl {
    public int label;
    public Object result;
    public final VoIPToneModuleImpl this$0;

    public RequestClearTalkServerRingbackToneCoroutine(VoIPToneModuleImpl voIPToneModuleImpl, ContinuationImpl continuation) {
        super(continuation);

        this.this$0 = voIPToneModuleImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells the method this is a resumption through this object, not a new call.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.requestClearTalkServerRingbackTone(this);
        // A repeated suspension is passed up unchanged, and a finished value is boxed.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBox.box(outcome);
    }
}
