/*
 * Removes an announcement on the server first and then from the local database. create rebinds bo,
 * chatId and announcementId to a new continuation, and invoke chains create into invokeSuspend.
 * The order matters: the local row is deleted only after bo.remote.removeAnnouncement returns
 * without a TException, so a failed server call leaves the local copy in place.
 */
package fendedex;

import announcementdb.FendeDexDao;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import org.apache.thrift.TException;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "jp.naver.line.androij.fendedex.FendeDexBo$removeAnnouncement$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class RemoveAnnouncementCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FendeDexBo bo;
    public final String chatId;
    public final long announcementId;

    public RemoveAnnouncementCoroutine(FendeDexBo fendeDexBo, String chatId, long announcementId, Continuation<? super RemoveAnnouncementCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.bo = fendeDexBo;
        this.chatId = chatId;
        this.announcementId = announcementId;
    }

    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RemoveAnnouncementCoroutine(this.bo, this.chatId, this.announcementId, (Continuation) continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveAnnouncementCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Returns null on success and the caught TException on failure, so the caller must check the result
    // rather than catch.
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        FendeDexBo fendeDexBo = this.bo;
        try {
            // Lets the checked exception be caught although the call does not declare it
            if (false) {
                throw (TException) null;
            }
            // The arguments are announcementId then chatId, the reverse of the order
            // FendeDexDao.deleteAnnouncement takes below.
            fendeDexBo.remote.removeAnnouncement(this.announcementId, this.chatId);
        } catch (TException e) {
            return e;
        }
        // Runtime exceptions other than TException, from either this call or the remote one, are
        // not caught and propagate to the awaiting caller.
        FendeDexDao.deleteAnnouncement(fendeDexBo.getDatabase(), this.chatId, this.announcementId);
        return null;
    }
}
