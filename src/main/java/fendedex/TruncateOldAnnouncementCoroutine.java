package fendedex;

import android.database.sqlite.SQLiteDatabase;

import announcementdb.FendeDexDao;

import aq8.p_2;

import et8.m0_2;

import ip8.i0_2;
import ip8.r_2;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import pp8.a_2;

import qp8.f_2;
import qp8.k_2;

@f_2(c = "jp.naver.line.androij.fendedex.FendeDexBo$truncateOldAnnouncement$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class TruncateOldAnnouncementCoroutine extends k_2 implements p_2 {
    public final FendeDexBo bo;
    public final String chatId;

    public TruncateOldAnnouncementCoroutine(FendeDexBo fendeDexBo, String str, Continuation<? super TruncateOldAnnouncementCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.bo = fendeDexBo;
        this.chatId = str;
    }

    public final Continuation<i0_2> create(Object obj, Continuation<?> continuation) {
        return (Continuation<i0_2>) (Continuation) new TruncateOldAnnouncementCoroutine(this.bo, this.chatId, (Continuation) continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((TruncateOldAnnouncementCoroutine) (Object) create((m0_2) obj, (Continuation) obj2)).invokeSuspend(i0_2.a);
    }

    // Prunes stored announcements of this chat, keeping those up to the fifth entry of the
    // selected list.
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        r_2.b(obj);
        FendeDexBo fendeDexBo = this.bo;
        SQLiteDatabase database = fendeDexBo.getDatabase();
        ArrayList latest = FendeDexDao.selectAnnouncements(database, this.chatId);
        // Truncation only happens once at least five announcements are stored, relative to the fifth one
        if (latest.size() < 5) {
            latest = null;
        }
        if (latest != null) {
            // The fifth entry's announcementId is the cutoff. With seven stored, entry four is the
            // boundary; with four stored nothing is deleted and null is returned.
            FendeDexDao.deleteOldAnnouncements(fendeDexBo.getDatabase(), this.chatId, ((FendeDex) latest.get(4)).announcementId);
            return i0_2.a;
        }
        return null;
    }
}
