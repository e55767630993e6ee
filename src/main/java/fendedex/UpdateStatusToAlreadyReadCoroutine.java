package fendedex;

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

@f_2(c = "jp.naver.line.androij.fendedex.FendeDexBo$updateStatusToAlreadyRead$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class UpdateStatusToAlreadyReadCoroutine extends k_2 implements p_2 {
    public final ArrayList announcements;
    public final FendeDexBo bo;

    public UpdateStatusToAlreadyReadCoroutine(ArrayList arrayList, FendeDexBo fendeDexBo, Continuation continuation) {
        super(2, continuation);
        this.announcements = arrayList;
        this.bo = fendeDexBo;
    }

    public final Continuation<i0_2> create(Object obj, Continuation<?> continuation) {
        return (Continuation<i0_2>) (Continuation) new UpdateStatusToAlreadyReadCoroutine(this.announcements, this.bo, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateStatusToAlreadyReadCoroutine) (Object) create((m0_2) obj, (Continuation) obj2)).invokeSuspend(i0_2.a);
    }

    // Writes each announcement back with ALREADY_READ as its view status; an empty list makes no
    // writes.
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        r_2.b(obj);
        for (FendeDex announcement : (ArrayList<FendeDex>) this.announcements) {
            // One update per item outside any transaction, so a failure partway leaves the earlier
            // items already marked read.
            FendeDexDao.updateAnnouncement(this.bo.getDatabase(), FendeDex.withViewStatus(announcement, FendeDex.AnnouncementViewStatus.ALREADY_READ.getValue()));
        }
        return i0_2.a;
    }
}
