/*
 * Suspend lambda built with a ChatCache. invoke makes a fresh instance through create and runs its
 * body at once. The body opens the chat store, scans the chat table and writes each chat id and
 * name into the cache's map.
 */
package chat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Suspend lambda that reads every chat of the chat store into the cache. It never suspends. */
public final class CacheWarmupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatCache chatCache;

    public CacheWarmupCoroutine(ChatCache chatCache, Continuation<? super CacheWarmupCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.chatCache = chatCache;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The new instance shares the same ChatCache, so each invocation has its own coroutine
        // state while filling one cache.
        return (Continuation<Unit>) (Continuation) new CacheWarmupCoroutine(chatCache, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CacheWarmupCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // ChatStore.db() also creates the chat table when it is absent, so on a new database the
        // query runs and simply finds no rows.
        SQLiteDatabase db = ChatStore.db();
        try (Cursor cursor = db.rawQuery("SELECT chat_id, name FROM chat", null)) {
            while (cursor.moveToNext()) {
                // An existing entry for the same chat id is overwritten, and cached chats missing
                // from the table stay. ConcurrentHashMap rejects null, so a row with a null id or
                // name throws here.
                chatCache.names.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return Unit.INSTANCE;
    }
}
