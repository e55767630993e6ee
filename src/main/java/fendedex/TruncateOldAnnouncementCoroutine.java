/*
 * Trims a chat's stored announcements. It reads the list through FendeDexDao.selectAnnouncements
 * and, when at least five exist, calls deleteOldAnnouncements with the announcementId of the
 * element at index 4. The result is Unit when a delete was issued and null when fewer than five
 * were found, so callers can tell the two outcomes apart. Which rows count as old relative to that
 * id is decided by the DAO.
 */
package fendedex;

import android.database.sqlite.SQLiteDatabase;

import announcementdb.FendeDexDao;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "jp.naver.line.androij.fendedex.FendeDexBo$truncateOldAnnouncement$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class TruncateOldAnnouncementCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FendeDexBo bo;
    public final String chatId;

    public TruncateOldAnnouncementCoroutine(FendeDexBo fendeDexBo, String chatId, Continuation<? super TruncateOldAnnouncementCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.bo = fendeDexBo;
        this.chatId = chatId;
    }

    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TruncateOldAnnouncementCoroutine(this.bo, this.chatId, (Continuation) continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((TruncateOldAnnouncementCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        FendeDexBo fendeDexBo = this.bo;
        SQLiteDatabase database = fendeDexBo.getDatabase();
        ArrayList latest = FendeDexDao.selectAnnouncements(database, this.chatId);
        // Truncation only happens once at least five announcements are stored, relative to the fifth one
        if (latest.size() < 5) {
            // Nulling the list sends the short-list case, for example 3 rows, to the null return
            // below.
            latest = null;
        }
        if (latest != null) {
            // Index 4 is the fifth element in the order selectAnnouncements returns. With 7
            // announcements, the id of latest.get(4) becomes the cut-off passed to the DAO.
            FendeDexDao.deleteOldAnnouncements(fendeDexBo.getDatabase(), this.chatId, ((FendeDex) latest.get(4)).announcementId);
            return Unit.INSTANCE;
        }
        return null;
    }
}
