/*
 * Coroutine body that resets the captured PackageStateStore for two package types, owned and
 * subscribed, calling update with three false flags for each. create rebuilds the lambda with the
 * same store for a new continuation, and invoke creates such an instance and runs it at once.
 * invokeSuspend never suspends and returns Unit after both updates. SearchCacheUpgradeTask
 * launches this coroutine after upgrade on its IO scope.
 */
package app.upgrade.task;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import packages.PackageType;

import packagestate.PackageStateStore;

@DebugMetadata(c = "jp.naver.line.androij.upgrade.task.AppUpgradeTaskV11_21_0$onPostUpgradeApp$1", f = "AppUpgradeTaskV11_21_0.kt", i = {}, l = {}, m = "invokeSuspend", n = {}, s = {}, v = 2)
public final class UpgradeV11_21_0PostUpgradeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PackageStateStore packageStateStore;

    public UpgradeV11_21_0PostUpgradeCoroutine(PackageStateStore packageStateStore, Continuation<? super UpgradeV11_21_0PostUpgradeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.packageStateStore = packageStateStore;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The new instance shares the same store reference, so every copy updates the same
        // PackageStateStore.
        return (Continuation<Unit>) (Continuation) new UpgradeV11_21_0PostUpgradeCoroutine(packageStateStore, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpgradeV11_21_0PostUpgradeCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure carried by the resume value is rethrown before the store is touched.
        ResultKt.throwOnFailure(obj);
        PackageStateStore store = packageStateStore;
        store.update(PackageType.OWNED_PACKAGE, false, false, false);
        // Runs only after the owned-package update returns normally. If that update throws, this
        // call is skipped.
        store.update(PackageType.SUBSCRIBED_PACKAGE, false, false, false);
        return Unit.INSTANCE;
    }
}
