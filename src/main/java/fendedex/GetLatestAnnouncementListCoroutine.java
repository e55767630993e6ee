/*
 * Reads the stored announcements for one chat through FendeDexDao.selectAnnouncements and returns
 * that list as the lambda's result. create clones the lambda with the same bo and chatId on a new
 * continuation. invoke hands Unit to invokeSuspend, so the query runs on whichever thread resumes
 * the coroutine, and it never suspends.
 */
package fendedex;

import announcementdb.FendeDexDao;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "jp.naver.line.androij.fendedex.FendeDexBo$getLatestAnnouncementList$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class GetLatestAnnouncementListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FendeDexBo bo;
    public final String chatId;

    public GetLatestAnnouncementListCoroutine(FendeDexBo fendeDexBo, String chatId, Continuation<? super GetLatestAnnouncementListCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.bo = fendeDexBo;
        this.chatId = chatId;
    }

    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetLatestAnnouncementListCoroutine(this.bo, this.chatId, (Continuation) continuation);
    }

    // obj is passed to create, but create ignores it, so only the continuation in obj2 affects the
    // new instance.
    public final Object invoke(Object obj, Object obj2) {
        return ((GetLatestAnnouncementListCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        FendeDexBo fendeDexBo = this.bo;
        // Returns whatever list selectAnnouncements yields for this chat. Nothing is filtered or
        // cached here.
        return FendeDexDao.selectAnnouncements(fendeDexBo.getDatabase(), this.chatId);
    }
}
