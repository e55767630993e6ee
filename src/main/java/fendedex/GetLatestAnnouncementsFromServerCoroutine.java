package fendedex;

import aq8.p_2;

import et8.m0_2;

import ip8.i0_2;
import ip8.r_2;

import kotlin.coroutines.Continuation;

import pp8.a_2;

import qp8.f_2;
import qp8.k_2;

@f_2(c = "jp.naver.line.androij.fendedex.FendeDexBo$getLatestAnnouncementsFromServer$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class GetLatestAnnouncementsFromServerCoroutine extends k_2 implements p_2 {
    public final FendeDexBo bo;
    public final String chatId;

    public GetLatestAnnouncementsFromServerCoroutine(FendeDexBo fendeDexBo, String str, Continuation<? super GetLatestAnnouncementsFromServerCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.bo = fendeDexBo;
        this.chatId = str;
    }

    public final Continuation<i0_2> create(Object obj, Continuation<?> continuation) {
        return (Continuation<i0_2>) (Continuation) new GetLatestAnnouncementsFromServerCoroutine(this.bo, this.chatId, (Continuation) continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((GetLatestAnnouncementsFromServerCoroutine) (Object) create((m0_2) obj, (Continuation) obj2)).invokeSuspend(i0_2.a);
    }

    // Fetches the chat's announcements from the server and hands them back without writing them to
    // the database.
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        r_2.b(obj);
        FendeDexBo fendeDexBo = this.bo;
        // Any exception from the remote call propagates out of this method, unlike
        // RemoveAnnouncementCoroutine, which returns it.
        return fendeDexBo.remote.getLatestAnnouncements(this.chatId);
    }
}
