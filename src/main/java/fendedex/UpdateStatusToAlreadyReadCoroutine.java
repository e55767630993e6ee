/*
 * Marks each given announcement as read in the local database. For every FendeDex in the list, it
 * stores the value that FendeDex.withViewStatus builds with the ALREADY_READ status through
 * FendeDexDao.updateAnnouncement. create passes the same list and bo to a new continuation, and
 * invoke runs create and then invokeSuspend.
 */
package fendedex;

import announcementdb.FendeDexDao;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "jp.naver.line.androij.fendedex.FendeDexBo$updateStatusToAlreadyRead$2", f = "FendeDexBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class UpdateStatusToAlreadyReadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The list is held by reference, and create passes that same reference on, so each created
    // instance iterates the caller's list.
    public final ArrayList announcements;
    public final FendeDexBo bo;

    public UpdateStatusToAlreadyReadCoroutine(ArrayList announcements, FendeDexBo fendeDexBo, Continuation continuation) {
        super(2, continuation);
        this.announcements = announcements;
        this.bo = fendeDexBo;
    }

    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateStatusToAlreadyReadCoroutine(this.announcements, this.bo, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateStatusToAlreadyReadCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Each update is a separate DAO call with no enclosing transaction here, so an exception
        // part way through leaves the earlier rows updated. An empty list does nothing and returns
        // Unit.
        for (FendeDex announcement : (ArrayList<FendeDex>) this.announcements) {
            FendeDexDao.updateAnnouncement(this.bo.getDatabase(), FendeDex.withViewStatus(announcement, FendeDex.AnnouncementViewStatus.ALREADY_READ.getValue()));
        }
        return Unit.INSTANCE;
    }
}
