/*
 * Asks bo.remote for the latest announcements of one chat and returns whatever
 * getLatestAnnouncements yields, without touching the local database. As in the other lambdas
 * here, create rebinds bo and chatId to a new continuation, and invoke runs create and then
 * invokeSuspend.
 */
package fendedex;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "jp.naver.line.androij.fendedex.FendeDexBo$getLatestAnnouncementsFromServer$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class GetLatestAnnouncementsFromServerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FendeDexBo bo;
    public final String chatId;

    public GetLatestAnnouncementsFromServerCoroutine(FendeDexBo fendeDexBo, String chatId, Continuation<? super GetLatestAnnouncementsFromServerCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.bo = fendeDexBo;
        this.chatId = chatId;
    }

    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetLatestAnnouncementsFromServerCoroutine(this.bo, this.chatId, (Continuation) continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((GetLatestAnnouncementsFromServerCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        FendeDexBo fendeDexBo = this.bo;
        // Nothing here catches exceptions, so any exception from the remote call propagates out of
        // invokeSuspend to the awaiting caller. RemoveAnnouncementCoroutine instead returns its
        // TException.
        return fendeDexBo.remote.getLatestAnnouncements(this.chatId);
    }
}
