package fendedex;

import announcementdb.FendeDexDao;

import aq8.p_2;

import et8.m0_2;

import ip8.i0_2;
import ip8.r_2;

import kotlin.coroutines.Continuation;

import pp8.a_2;

import qp8.f_2;
import qp8.k_2;

@f_2(c = "jp.naver.line.androij.fendedex.FendeDexBo$deleteAnAnnouncement$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class DeleteAnnouncementCoroutine extends k_2 implements p_2 {
    public final FendeDexBo bo;
    public final String chatId;
    public final long announcementId;

    public DeleteAnnouncementCoroutine(FendeDexBo bo, String str, long j, Continuation<? super DeleteAnnouncementCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.bo = bo;
        this.chatId = str;
        this.announcementId = j;
    }

    // The first argument is ignored; each invocation gets a fresh instance carrying the same chat
    // and announcement ids.
    public final Continuation<i0_2> create(Object obj, Continuation<?> continuation) {
        return (Continuation<i0_2>) (Continuation) new DeleteAnnouncementCoroutine(this.bo, this.chatId, this.announcementId, (Continuation) continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteAnnouncementCoroutine) (Object) create((m0_2) obj, (Continuation) obj2)).invokeSuspend(i0_2.a);
    }

    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        r_2.b(obj);
        // Deletes the row locally without contacting the server. RemoveAnnouncementCoroutine is
        // the variant that asks the server first.
        FendeDexDao.deleteAnnouncement(this.bo.getDatabase(), this.chatId, this.announcementId);
        return i0_2.a;
    }
}
