/*
 * Saved state for the task's suspending syncPhoneRegistrationSettingIfLoggedIn call, with only a
 * resume label and a result slot, since no extra values are kept across the pause. invokeSuspend
 * stores the value passed back and calls the method again with this continuation, so it continues
 * after its suspension point.
 */
package app.upgrade.task;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.upgrade.task.AppUpgradeTaskV15_0_0", f = "AppUpgradeTaskV15_0_0.kt", i = {}, l = {68}, m = "syncPhoneRegistrationSettingIfLoggedIn", n = {}, s = {}, v = 2)
public final class PhoneRegistrationSyncContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final UpgradeV15_0_0Task task;

    public PhoneRegistrationSyncContinuation(UpgradeV15_0_0Task upgradeV15_0_0Task, ContinuationImpl continuation) {
        super(continuation);
        this.task = upgradeV15_0_0Task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume so the suspend method reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.task.syncPhoneRegistrationSettingIfLoggedIn(null, this);
    }
}
