/*
 * Asks the talk service client to clear the ring tone for a captured track id. It returns a boxed
 * Unit on success, or a boxed Result.Failure when the call throws anything but cancellation, which
 * is rethrown.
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

@DebugMetadata(c = "jp.naver.line.androij.access.voip.feature.VoIPToneModuleImpl$requestClearTalkServerRingTone-gIAlu-s$$inlined$ioRunCatching-gIAlu-s$1", f = "VoIPToneModuleImpl.kt", l = {}, m = "invokeSuspend", v = 2)
public final class RequestClearTalkServerRingToneRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    // This is the only captured state; unlike the fetch runners, no module reference is kept, and
    // the body calls only the static client.
    public final String $trackId;

    public RequestClearTalkServerRingToneRunner(String trackId, Continuation continuation) {
        super(2, continuation);

        this.$trackId = trackId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RequestClearTalkServerRingToneRunner(this.$trackId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RequestClearTalkServerRingToneRunner) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            TalkServiceProvider.getClient().clearRingTone(this.$trackId);
            // Reaching this line means the call did not throw, which is reported as a boxed Unit.
            return ResultBox.box(Unit.INSTANCE);
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            return ResultBox.box(new Result.Failure(e));
        }
    }
}
