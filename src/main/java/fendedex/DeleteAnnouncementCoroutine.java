/*
 * Deletes one stored announcement, keyed by chat id and announcement id, from the local database
 * through FendeDexDao.deleteAnnouncement. create rebuilds the lambda with the same bo, chatId and
 * announcementId on a new continuation. invoke chains create into invokeSuspend, which yields Unit
 * without suspending. Unlike RemoveAnnouncementCoroutine, no remote call is made here.
 */
package fendedex;

import announcementdb.FendeDexDao;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "jp.naver.line.androij.fendedex.FendeDexBo$deleteAnAnnouncement$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class DeleteAnnouncementCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FendeDexBo bo;
    public final String chatId;
    public final long announcementId;

    // The arity 2 passed to super matches the two-argument invoke below.
    public DeleteAnnouncementCoroutine(FendeDexBo bo, String chatId, long announcementId, Continuation<? super DeleteAnnouncementCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.bo = bo;
        this.chatId = chatId;
        this.announcementId = announcementId;
    }

    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DeleteAnnouncementCoroutine(this.bo, this.chatId, this.announcementId, (Continuation) continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteAnnouncementCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value this resumes with is a failure Result. The first run receives Unit
        // from invoke, so it passes.
        ResultKt.throwOnFailure(obj);
        FendeDexDao.deleteAnnouncement(this.bo.getDatabase(), this.chatId, this.announcementId);
        return Unit.INSTANCE;
    }
}
