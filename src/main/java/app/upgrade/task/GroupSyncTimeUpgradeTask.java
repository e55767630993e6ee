/*
 * Upgrade task that forces a group resync when the key-value store's
 * TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED flag is false. It resets the stored last group sync
 * time to zero and then runs the sync scheduler. Post-upgrade and cleanup do nothing.
 */
package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import groupsync.GroupSyncPrefs;

import groupsynckeys.GroupSyncKeys;

import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;

import app.bravodor.KvStore;

import locator.ServiceLocator;

import syncscheduler.SyncScheduler;

import upgrade.UpgradeTask;

public final class GroupSyncTimeUpgradeTask implements UpgradeTask {
    @Override
    public void postUpgradeApp(Context context) {
    }

    @Override
    public void cleanUpApp(Context context) {
    }

    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
        if (!ServiceLocator.get(context, KvStore.provider).getBoolean(BravoDorKey.TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED)) {
            // The timestamp is reset before run() is called, so the scheduler starts with the
            // cleared value.
            ServiceLocator.get(context, GroupSyncPrefs.INSTANCE).store.setLong(GroupSyncKeys.PREF_KEY_LAST_GROUP_SYNC_TIME, 0L);
            SyncScheduler.get(context).run();
        }
    }
}
