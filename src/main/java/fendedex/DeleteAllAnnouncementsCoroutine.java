/*
 * Deletes every stored announcement for one chat in a single SQL delete on bo's database. create
 * builds a fresh instance with the same bo and chatId, bound to a new continuation. invoke runs
 * create and then invokeSuspend, which finishes in one pass without suspending.
 */
package fendedex;

import android.database.sqlite.SQLiteDatabase;

import announcementdb.FendeDexColumns;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "jp.naver.line.androij.fendedex.FendeDexBo$deleteAllAnnouncementIn$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class DeleteAllAnnouncementsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FendeDexBo bo;
    public final String chatId;

    public DeleteAllAnnouncementsCoroutine(FendeDexBo bo, String chatId, Continuation<? super DeleteAllAnnouncementsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.bo = bo;
        this.chatId = chatId;
    }

    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DeleteAllAnnouncementsCoroutine(this.bo, this.chatId, (Continuation) continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteAllAnnouncementsCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SQLiteDatabase database = this.bo.getDatabase();
        // Calling getClass() here and on chatId below acts as a null check, so a null database or
        // chat id throws NullPointerException before any delete runs.
        database.getClass();
        String[] whereArgs = {this.chatId};
        this.chatId.getClass();
        // The selection is the chat-id column name plus " = ?", bound to whereArgs[0], so the id
        // is matched as a literal value. The row count that delete returns is discarded.
        database.delete(FendeDexColumns.TABLE.name, FendeDexColumns.CHAT_ID.name.concat(" = ?"), whereArgs);
        return Unit.INSTANCE;
    }
}
