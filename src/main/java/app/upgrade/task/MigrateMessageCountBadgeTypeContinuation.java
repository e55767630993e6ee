/*
 * Saved state for the task's suspending migrateMessageCountBadgeType call. label marks the resume
 * point, result receives the value passed back when the call resumes, and badgeCounter keeps a
 * BadgeCounter across suspensions. invokeSuspend records the value and calls that method again
 * with this object, so it continues from the recorded point instead of starting over.
 */
package app.upgrade.task;

import badge.BadgeCounter;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.upgrade.task.AppUpgradeTaskV15_17_0", f = "AppUpgradeTaskV15_17_0.kt", i = {}, l = {43, 64}, m = "migrateMessageCountBadgeType", n = {}, s = {}, v = 2)
public final class MigrateMessageCountBadgeTypeContinuation extends ContinuationImpl {
    public BadgeCounter badgeCounter;
    public int label;
    public Object result;
    public final UpgradeV15_17_0Task task;

    public MigrateMessageCountBadgeTypeContinuation(UpgradeV15_17_0Task upgradeV15_17_0Task, ContinuationImpl continuation) {
        super(continuation);
        this.task = upgradeV15_17_0Task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume so the suspend method reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.task.migrateMessageCountBadgeType(null, this);
    }
}
