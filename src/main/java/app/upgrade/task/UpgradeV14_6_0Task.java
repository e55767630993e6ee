/*
 * Upgrade step that leaves the given database alone: upgradeApp passes AppUpgrader.launch a
 * coroutine built with the PackageStateStore from the service locator, and the step holds no state
 * of its own.
 */
package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import locator.ServiceLocator;
import packagestate.PackageStateStore;
import upgrade.UpgradeTask;

/** 14.6.0: owned and subscribed package states are reset, in the background. */
public final class UpgradeV14_6_0Task implements UpgradeTask {
    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
        AppUpgrader.launch(new UpgradeV14_6_0OnUpgradeCoroutine(ServiceLocator.get(context, PackageStateStore.Companion), null));
    }
}
