/*
 * Saved state for the task's suspending syncHomeNotificationSettingsIfLoggedIn call. It holds only
 * a resume label and a result slot, because no other values cross the suspension. invokeSuspend
 * records the value passed back and calls the method again with this continuation, so it continues
 * after its suspension point.
 */
package app.upgrade.task;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.upgrade.task.AppUpgradeTaskV26_2_0", f = "AppUpgradeTaskV26_2_0.kt", i = {}, l = {43}, m = "syncHomeNotificationSettingsIfLoggedIn", n = {}, s = {}, v = 2)
public final class SyncHomeNotificationSettingsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final UpgradeV26_2_0Task task;

    public SyncHomeNotificationSettingsContinuation(UpgradeV26_2_0Task upgradeV26_2_0Task, ContinuationImpl continuation) {
        super(continuation);
        this.task = upgradeV26_2_0Task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume so the suspend method reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.task.syncHomeNotificationSettingsIfLoggedIn(null, this);
    }
}
