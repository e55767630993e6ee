package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import upgrade.UpgradeTask;

/** 15.14.0: the album v5 tables are dropped, in the background. */
public final class UpgradeV15_14_0Task implements UpgradeTask {
    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
        AppUpgrader.launch(new DropAlbumTablesCoroutine(2, null));
    }
}
