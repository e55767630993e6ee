/*
 * Coroutine body that removes four album-related tables from the database that DatabaseManager
 * returns for DatabaseType.ALBUM. It captures no state. create builds a fresh arity-2 instance for
 * the given continuation, invoke runs that instance at once, and invokeSuspend executes the drops
 * synchronously and returns Unit.
 */
package app.upgrade.task;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import storage.DatabaseManager;
import storage.DatabaseType;

@DebugMetadata(c = "jp.naver.line.androij.upgrade.task.AppUpgradeTaskV15_14_0$onUpgradeApp$1", f = "AppUpgradeTaskV15_14_0.kt", i = {}, l = {}, m = "invokeSuspend", n = {}, s = {}, v = 2)
public final class DropAlbumTablesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DropAlbumTablesCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((DropAlbumTablesCoroutine) (Object) this.create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // Drops the old album tables; SQL errors are ignored.
        try {
            SQLiteDatabase database = DatabaseManager.getDatabase(DatabaseType.ALBUM);
            // IF EXISTS turns each statement into a no-op when its table is already gone, so
            // running the body again causes no SQL error for those tables.
            database.execSQL("DROP TABLE IF EXISTS album_fetch_info_v5");
            database.execSQL("DROP TABLE IF EXISTS album_list_info_v5");
            database.execSQL("DROP TABLE IF EXISTS photo_v5");
            // An SQLException at any statement skips the drops after it, so a failure partway
            // through leaves the later tables in place.
            database.execSQL("DROP TABLE IF EXISTS album_v5");
        } catch (SQLException sQLException) {
        }
        return Unit.INSTANCE;
    }

    // arity is the lambda's parameter count. create always passes 2, matching Function2.
    public DropAlbumTablesCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
