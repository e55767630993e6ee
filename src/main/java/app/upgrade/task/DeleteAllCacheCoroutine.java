/*
 * Coroutine body that clears Glide's disk cache, using the Glide instance captured at
 * construction. create copies that instance into a new lambda bound to the given continuation.
 * invoke builds such an instance and runs its body at once. invokeSuspend never suspends and
 * returns Unit after the clear.
 */
package app.upgrade.task;

import com.bumptech.glide.Glide;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "jp.naver.line.androij.upgrade.task.AppUpgradeTaskV14_20_1$deleteAllCache$2", f = "AppUpgradeTaskV14_20_1.kt", i = {}, l = {}, m = "invokeSuspend", n = {}, s = {}, v = 2)
public final class DeleteAllCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Glide glide;

    public DeleteAllCacheCoroutine(Glide glide, Continuation<? super DeleteAllCacheCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.glide = glide;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DeleteAllCacheCoroutine(this.glide, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteAllCacheCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure carried by the resume value is rethrown here, so the cache is cleared only on
        // a normal start.
        ResultKt.throwOnFailure(obj);
        // Glide requires clearDiskCache to run off the main thread, so whoever runs this body must
        // use a background dispatcher.
        this.glide.clearDiskCache();
        return Unit.INSTANCE;
    }
}
