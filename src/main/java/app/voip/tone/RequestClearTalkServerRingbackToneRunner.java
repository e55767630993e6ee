/*
 * Clears the ringback tone through the talk service client. It reports a boxed Unit on success, or
 * a boxed Result.Failure when the call throws anything except cancellation, which propagates. No
 * state is captured.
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

@DebugMetadata(c = "jp.naver.line.androij.access.voip.feature.VoIPToneModuleImpl$requestClearTalkServerRingbackTone-IoAF18A$$inlined$ioRunCatching-gIAlu-s$1", f = "VoIPToneModuleImpl.kt", l = {}, m = "invokeSuspend", v = 2)
public final class RequestClearTalkServerRingbackToneRunner extends SuspendLambda implements Function2<Object, Object, Object> {

    // The arity comes in as a parameter; create always passes 2, matching the (scope,
    // continuation) shape of invoke.
    public RequestClearTalkServerRingbackToneRunner(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RequestClearTalkServerRingbackToneRunner(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RequestClearTalkServerRingbackToneRunner) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure the coroutine was resumed with.
        ResultKt.throwOnFailure(result);
        try {
            TalkServiceProvider.getClient().clearRingbackTone();
            return ResultBox.box(Unit.INSTANCE);
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            return ResultBox.box(new Result.Failure(e));
        }
    }
}
