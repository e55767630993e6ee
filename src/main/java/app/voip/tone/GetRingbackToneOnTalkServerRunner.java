/*
 * Fetches the ringback tone through the talk service client, converts it with the module's static
 * toRingbackToneData, and returns the value or a Result.Failure through ResultBox.box. A null tone
 * becomes an IllegalStateException inside the try, so it fails the same way as a call that throws.
 */
package app.voip.tone;

import java.util.concurrent.CancellationException;

import kotlin.Result;
import result.ResultBox;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import talkservice.TalkServiceProvider;
import talkthrift.RingbackTone;

@DebugMetadata(c = "jp.naver.line.androij.access.voip.feature.VoIPToneModuleImpl$getRingbackToneOnTalkServer-IoAF18A$$inlined$ioRunCatching-gIAlu-s$1", f = "VoIPToneModuleImpl.kt", l = {}, m = "invokeSuspend", v = 2)
public final class GetRingbackToneOnTalkServerRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VoIPToneModuleImpl this$0;

    public GetRingbackToneOnTalkServerRunner(Continuation continuation, VoIPToneModuleImpl voIPToneModuleImpl) {
        super(2, continuation);

        this.this$0 = voIPToneModuleImpl;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetRingbackToneOnTalkServerRunner(continuation, this.this$0);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GetRingbackToneOnTalkServerRunner) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure the coroutine was resumed with.
        ResultKt.throwOnFailure(result);
        try {
            RingbackTone ringbackTone = TalkServiceProvider.getClient().getRingbackTone();
            if (ringbackTone != null) {
                result = VoIPToneModuleImpl.toRingbackToneData(ringbackTone);
            } else {
                throw new IllegalStateException("tone is null");
            }
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            // Any other exception, including the null-tone case, is stored rather than thrown.
            result = new Result.Failure(e);
        }
        return ResultBox.box(result);
    }
}
