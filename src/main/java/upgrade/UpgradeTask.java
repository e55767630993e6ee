/*
 * Only upgradeApp must be implemented and gets the database; postUpgradeApp and cleanUpApp default
 * to doing nothing.
 */
package upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** One version's upgrade work; the runner calls each step of every task before the next step. */
public interface UpgradeTask {
    void upgradeApp(Context context, SQLiteDatabase db);

    default void postUpgradeApp(Context context) {
    }

    default void cleanUpApp(Context context) {
    }
}
