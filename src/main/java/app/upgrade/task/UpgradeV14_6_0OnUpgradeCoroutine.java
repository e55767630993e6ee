/*
 * Coroutine body that resets package state in the PackageStateStore held in $settings, calling
 * update with three false flags for owned packages and then for subscribed packages. create makes
 * a copy bound to a new continuation, and invoke builds such a copy and runs its body at once.
 * invokeSuspend completes without suspending and returns Unit.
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

@DebugMetadata(c = "jp.naver.line.androij.upgrade.task.AppUpgradeTaskV14_6_0$onUpgradeApp$1", f = "AppUpgradeTaskV14_6_0.kt", i = {}, l = {}, m = "invokeSuspend", n = {}, s = {}, v = 2)
public final class UpgradeV14_6_0OnUpgradeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PackageStateStore $settings;

    public UpgradeV14_6_0OnUpgradeCoroutine(PackageStateStore packageStateStore, Continuation<? super UpgradeV14_6_0OnUpgradeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        // The store captured here is the one both updates in invokeSuspend act on.
        $settings = packageStateStore;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The copy keeps the same $settings reference, so each instance works on the same store.
        return (Continuation<Unit>) (Continuation) new UpgradeV14_6_0OnUpgradeCoroutine($settings, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpgradeV14_6_0OnUpgradeCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, before either update runs.
        ResultKt.throwOnFailure(obj);
        PackageStateStore packageStateStore = $settings;
        packageStateStore.update(PackageType.OWNED_PACKAGE, false, false, false);
        // Runs only if the owned-package update returned normally. An exception there skips this
        // call.
        packageStateStore.update(PackageType.SUBSCRIBED_PACKAGE, false, false, false);
        return Unit.INSTANCE;
    }
}
