/*
 * Saved state for the task's suspending migrateHasVisitedFontSetting call. label tracks which
 * suspension point to resume from, result holds the value passed back on resumption, and settings
 * keeps a SettingsStore alive across the pause. invokeSuspend stores the resumed value and calls
 * the same method again with this object, so execution continues where it paused.
 */
package app.upgrade.task;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import settings.SettingsStore;

@DebugMetadata(c = "jp.naver.line.androij.upgrade.task.AppUpgradeTaskV15_0_0", f = "AppUpgradeTaskV15_0_0.kt", i = {}, l = {55, 56}, m = "migrateHasVisitedFontSetting", n = {}, s = {}, v = 2)
public final class MigrateFontSettingContinuation extends ContinuationImpl {
    public SettingsStore settings;
    public int label;
    public Object result;
    public final UpgradeV15_0_0Task task;

    public MigrateFontSettingContinuation(UpgradeV15_0_0Task upgradeV15_0_0Task, ContinuationImpl continuation) {
        super(continuation);
        this.task = upgradeV15_0_0Task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume so the suspend method reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.task.migrateHasVisitedFontSetting(null, this);
    }
}
