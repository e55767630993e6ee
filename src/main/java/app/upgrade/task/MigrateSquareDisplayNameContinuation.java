/*
 * Saved state for the task's suspending migrateSquareRecentlyJoinedMyMemberDisplayName call. label
 * marks the resume point, result takes the value passed back on resumption, and badgeCounter keeps
 * a BadgeCounter across suspensions. invokeSuspend stores that value and calls the same method
 * again with this continuation, so the migration continues from where it suspended.
 */
package app.upgrade.task;

import badge.BadgeCounter;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.upgrade.task.AppUpgradeTaskV14_0_0", f = "AppUpgradeTaskV14_0_0.kt", i = {}, l = {63, 75}, m = "migrateSquareRecentlyJoinedMyMemberDisplayName", n = {}, s = {}, v = 2)
public final class MigrateSquareDisplayNameContinuation extends ContinuationImpl {
    public BadgeCounter badgeCounter;
    public int label;
    public Object result;
    public final UpgradeV14_0_0Task task;

    public MigrateSquareDisplayNameContinuation(UpgradeV14_0_0Task upgradeV14_0_0Task, ContinuationImpl continuation) {
        super(continuation);
        this.task = upgradeV14_0_0Task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume so the suspend method reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.task.migrateSquareRecentlyJoinedMyMemberDisplayName(null, this);
    }
}
