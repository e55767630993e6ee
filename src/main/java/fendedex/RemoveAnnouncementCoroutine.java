package fendedex;

import announcementdb.FendeDexDao;

import aq8.p_2;

import et8.m0_2;

import ip8.i0_2;
import ip8.r_2;

import kotlin.coroutines.Continuation;

import org.apache.thrift.l_2;

import pp8.a_2;

import qp8.f_2;
import qp8.k_2;

@f_2(c = "jp.naver.line.androij.fendedex.FendeDexBo$removeAnnouncement$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class RemoveAnnouncementCoroutine extends k_2 implements p_2 {
    public final FendeDexBo bo;
    public final String chatId;
    public final long announcementId;

    public RemoveAnnouncementCoroutine(FendeDexBo fendeDexBo, String str, long j, Continuation<? super RemoveAnnouncementCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.bo = fendeDexBo;
        this.chatId = str;
        this.announcementId = j;
    }

    public final Continuation<i0_2> create(Object obj, Continuation<?> continuation) {
        return (Continuation<i0_2>) (Continuation) new RemoveAnnouncementCoroutine(this.bo, this.chatId, this.announcementId, (Continuation) continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveAnnouncementCoroutine) (Object) create((m0_2) obj, (Continuation) obj2)).invokeSuspend(i0_2.a);
    }

    // Returns null on success and the caught l_2 on failure, so the caller must check the result
    // rather than catch.
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        r_2.b(obj);
        FendeDexBo fendeDexBo = this.bo;
        try {
            // Lets the checked exception be caught although the call does not declare it
            if (false) {
                throw (l_2) null;
            }
            // The server call must come first. If it throws, the method returns before the local
            // delete, so the row stays and matches the server.
            fendeDexBo.remote.removeAnnouncement(this.announcementId, this.chatId);
        } catch (l_2 e) {
            return e;
        }
        FendeDexDao.deleteAnnouncement(fendeDexBo.getDatabase(), this.chatId, this.announcementId);
        return null;
    }
}
