package fendedex;

import android.database.sqlite.SQLiteDatabase;

import announcementdb.FendeDexColumns;

import aq8.p_2;

import et8.m0_2;

import ip8.i0_2;
import ip8.r_2;

import kotlin.coroutines.Continuation;

import pp8.a_2;

import qp8.f_2;
import qp8.k_2;

@f_2(c = "jp.naver.line.androij.fendedex.FendeDexBo$deleteAllAnnouncementIn$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class DeleteAllAnnouncementsCoroutine extends k_2 implements p_2 {
    public final FendeDexBo bo;
    public final String chatId;

    public DeleteAllAnnouncementsCoroutine(FendeDexBo bo, String str, Continuation<? super DeleteAllAnnouncementsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.bo = bo;
        this.chatId = str;
    }

    public final Continuation<i0_2> create(Object obj, Continuation<?> continuation) {
        return (Continuation<i0_2>) (Continuation) new DeleteAllAnnouncementsCoroutine(this.bo, this.chatId, (Continuation) continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteAllAnnouncementsCoroutine) (Object) create((m0_2) obj, (Continuation) obj2)).invokeSuspend(i0_2.a);
    }

    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        r_2.b(obj);
        // Removes every announcement row of this chat from the local table only. The server is not
        // told.
        SQLiteDatabase database = this.bo.getDatabase();
        database.getClass();
        String str = this.chatId;
        String[] strArr = {str};
        // A null chatId throws NullPointerException here, before any row is deleted.
        str.getClass();
        // The chat id is bound to the "?" placeholder, so its text is never spliced into the SQL.
        database.delete(FendeDexColumns.TABLE.name, FendeDexColumns.CHAT_ID.name.concat(" = ?"), strArr);
        return i0_2.a;
    }
}
