/*
 * Saved state for the task's suspending recreateFtsDB call. label marks the resume point, result
 * takes the value passed back on resumption, and database keeps an FtsDatabase across the pause.
 * invokeSuspend stores the value and calls recreateFtsDB again with this object, so it continues
 * where it paused.
 */
package app.upgrade.task;

import fts.FtsDatabase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.upgrade.task.AppUpgradeTaskV13_3_0", f = "AppUpgradeTaskV13_3_0.kt", i = {}, l = {30}, m = "recreateFtsDB", n = {}, s = {}, v = 2)
public final class RecreateFtsDbContinuation extends ContinuationImpl {
    public FtsDatabase database;
    public int label;
    public Object result;
    public final UpgradeV13_3_0Task task;

    public RecreateFtsDbContinuation(UpgradeV13_3_0Task upgradeV13_3_0Task, ContinuationImpl continuation) {
        super(continuation);
        this.task = upgradeV13_3_0Task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume so the suspend method reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.task.recreateFtsDB(null, this);
    }
}
