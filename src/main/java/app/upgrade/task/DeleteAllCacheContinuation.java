/*
 * Holds the suspended state of the task's deleteAllCache call. label records which suspension
 * point to resume from, result receives the value passed back on resumption, and glide keeps a
 * Glide instance across the pause. On resume, invokeSuspend stores the value and calls
 * deleteAllCache again with this object so it continues where it stopped.
 */
package app.upgrade.task;

import com.bumptech.glide.Glide;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.naver.line.androij.upgrade.task.AppUpgradeTaskV14_20_1", f = "AppUpgradeTaskV14_20_1.kt", i = {}, l = {28}, m = "deleteAllCache", n = {}, s = {}, v = 2)
public final class DeleteAllCacheContinuation extends ContinuationImpl {
    public Glide glide;
    public int label;
    public Object result;
    public final UpgradeV14_20_1Task task;

    public DeleteAllCacheContinuation(UpgradeV14_20_1Task upgradeV14_20_1Task, ContinuationImpl continuation) {
        super(continuation);
        this.task = upgradeV14_20_1Task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume so the suspend method reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.task.deleteAllCache(null, this);
    }
}
