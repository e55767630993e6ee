/*
 * Keeps a chat's announcements in a local SQLite table in step with the announcement server. Every
 * public operation is a suspend method, and the small steps run inside withContext on the IO
 * dispatcher. getAnnouncements chains the server fetch, the insert, the truncation and the
 * read-back through a state machine kept on its continuation. The read-only queries all go through
 * getLatestAnnouncementList and look at its first element, so their answers depend on that list's
 * order.
 */
package fendedex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import announcementdb.FendeDexColumns;
import announcementdb.FendeDexDao;
import failure.ServiceFailure;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import locator.ServiceLocator;
import locator.ServiceProvider;
import storage.DatabaseManager;
import storage.DatabaseType;

/**
 * A chat's announcements: the server's list kept in step with the local table. Each call is a
 * suspend method; the disk and server work runs on the IO dispatcher.
 */
public final class FendeDexBo {
    /** No announcement server can be reached from here: a client is bound under this key, or none is. */
    public static final ServiceProvider<AnnouncementService> REMOTE_SERVICE = new ServiceProvider<AnnouncementService>() {
        @Override
        public Object resolve(Context context) throws ServiceFailure.Resolution.ServiceUnavailableException {
            // Every resolve throws, with a null cause; no fallback client is built here.
            throw new ServiceFailure.Resolution.ServiceUnavailableException("no announcement service is bound", null);
        }
    };

    public final AnnouncementService remote;

    public FendeDexBo(Context context) {
        // Resolved once, when the object is built, not on each call.
        this.remote = ServiceLocator.get(context, REMOTE_SERVICE);
    }

    public final SQLiteDatabase getDatabase() {
        SQLiteDatabase db = DatabaseManager.getDatabase(DatabaseType.ANNOUNCEMENT);
        // Runs the table's create statement on every call, so a fresh database gets the table
        // before any read or write; the statement must therefore succeed when the table already
        // exists.
        db.execSQL(FendeDexColumns.CREATE_TABLE);
        return db;
    }

    /** Fetches the chat's announcements, stores them, truncates the old ones and reads the table back. */
    public final Object getAnnouncements(String chatId, Continuation<? super List<FendeDex>> continuation) {
        // A continuation of this method's own type with the sign bit of labelBits set is a resume
        // of this call: the bit is cleared and the saved state is reused. Any other continuation
        // is a new call and gets wrapped in a new one.
        GetAnnouncementsContinuation c;
        if (continuation instanceof GetAnnouncementsContinuation
                && (((GetAnnouncementsContinuation) continuation).labelBits & Integer.MIN_VALUE) != 0) {
            c = (GetAnnouncementsContinuation) continuation;
            c.labelBits -= Integer.MIN_VALUE;
        } else {
            c = new GetAnnouncementsContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = c.result;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The step to resume at: 0 starts the call, 1 follows the server fetch, 2 follows the
        // truncation and 3 follows the read-back.
        int label = c.labelBits;
        if (label > 3) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // result holds the outcome of the step being resumed; a failure in it is rethrown here
        // before any later step runs.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            // chatId is saved on the continuation because locals are lost when the method returns
            // to suspend; label 1 is set before the call so that a resume lands after it.
            c.chatId = chatId;
            c.labelBits = 1;
            result = getLatestAnnouncementsFromServer(chatId, c);
            if (result == suspended) {
                // Returning the marker tells the caller that this call is suspended; the fetched
                // list comes back later as c.result.
                return suspended;
            }
        } else {
            chatId = c.chatId;
        }
        // label is the value on entry and never changes, so a call that did not suspend falls
        // through every later block. For example, a new call with no suspension runs steps 0, 1
        // and 2 in one pass, while a resume at label 2 skips straight to the read-back.
        if (label <= 1) {
            // result is the server's list here, whether it was just returned or delivered on a
            // resume at label 1.
            FendeDexDao.insertAnnouncements(getDatabase(), (List<FendeDex>) result);
            c.labelBits = 2;
            // The truncation's result is not needed, only whether it suspended.
            if (truncateOldAnnouncement(chatId, c) == suspended) {
                return suspended;
            }
        }
        if (label <= 2) {
            c.labelBits = 3;
            result = getLatestAnnouncementList(chatId, c);
            if (result == suspended) {
                return suspended;
            }
        }
        // The read-back list or, when resumed at label 3, the list delivered with the resume.
        return result;
    }

    /** The newest stored announcement's id, or 0 when the chat has none stored. */
    public final Object getLatestAnnouncementSeq(String chatId, Continuation<? super Long> continuation) {
        GetLatestAnnouncementSeqContinuation c;
        if (continuation instanceof GetLatestAnnouncementSeqContinuation
                && (((GetLatestAnnouncementSeqContinuation) continuation).labelBits & Integer.MIN_VALUE) != 0) {
            c = (GetLatestAnnouncementSeqContinuation) continuation;
            c.labelBits -= Integer.MIN_VALUE;
        } else {
            c = new GetLatestAnnouncementSeqContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = c.result;
        // Case 0 starts the call and case 1 resumes after getLatestAnnouncementList suspended;
        // both end with the list in result.
        switch (c.labelBits) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.labelBits = 1;
                result = getLatestAnnouncementList(chatId, c);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        List<FendeDex> latest = (List<FendeDex>) result;
        // Takes the list's first element: for example, ids [42, 17] give 42, and an empty list
        // gives 0, the same answer as a stored id of 0.
        return latest.isEmpty() ? 0L : latest.get(0).announcementId;
    }

    /** The newest stored announcement's view status, or null when the chat has none stored. */
    public final Object getAnnouncementViewStatus(String chatId, Continuation<? super FendeDex.AnnouncementViewStatus> continuation) {
        GetAnnouncementViewStatusContinuation c;
        if (continuation instanceof GetAnnouncementViewStatusContinuation
                && (((GetAnnouncementViewStatusContinuation) continuation).labelBits & Integer.MIN_VALUE) != 0) {
            c = (GetAnnouncementViewStatusContinuation) continuation;
            c.labelBits -= Integer.MIN_VALUE;
        } else {
            c = new GetAnnouncementViewStatusContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = c.result;
        switch (c.labelBits) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.labelBits = 1;
                result = getLatestAnnouncementList(chatId, c);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        List<FendeDex> latest = (List<FendeDex>) result;
        if (latest.isEmpty()) {
            return null;
        }
        // Matches the first announcement's int against each status value: viewStatus 1 gives
        // ALREADY_READ, while an int such as 5 matches nothing and falls to the null below, the
        // same answer as an empty list.
        for (FendeDex.AnnouncementViewStatus status : FendeDex.AnnouncementViewStatus.values()) {
            if (status.getValue() == latest.get(0).viewStatus) {
                return status;
            }
        }
        return null;
    }

    /** Whether the chat's announcements were synced: the local table holds some of them. */
    public final Object isAlreadyAnnouncementsSynced(String chatId, Continuation<? super Boolean> continuation) {
        IsAlreadyAnnouncementsSyncedContinuation c;
        if (continuation instanceof IsAlreadyAnnouncementsSyncedContinuation
                && (((IsAlreadyAnnouncementsSyncedContinuation) continuation).labelBits & Integer.MIN_VALUE) != 0) {
            c = (IsAlreadyAnnouncementsSyncedContinuation) continuation;
            c.labelBits -= Integer.MIN_VALUE;
        } else {
            c = new IsAlreadyAnnouncementsSyncedContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = c.result;
        switch (c.labelBits) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.labelBits = 1;
                result = getLatestAnnouncementList(chatId, c);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Only non-emptiness is checked: a chat with no stored announcement reads as not synced,
        // however many syncs have run.
        return !((List<FendeDex>) result).isEmpty();
    }

    /**
     * Like every wrapper below, it suspends the caller until the block finishes on the IO
     * dispatcher and returns the block's value, or the suspend marker when the caller must wait.
     */
    public final Object getLatestAnnouncementList(String chatId, Continuation<? super ArrayList<FendeDex>> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new GetLatestAnnouncementListCoroutine(this, chatId, null), continuation);
    }

    public final Object getLatestAnnouncementsFromServer(String chatId, Continuation<? super List<FendeDex>> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new GetLatestAnnouncementsFromServerCoroutine(this, chatId, null), continuation);
    }

    public final Object truncateOldAnnouncement(String chatId, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new TruncateOldAnnouncementCoroutine(this, chatId, null), continuation);
    }

    /** Asks the server to remove the announcement, then deletes it locally; gives back the server's refusal, or null. */
    public final Object removeAnnouncement(String chatId, long announcementId, Continuation<? super Exception> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new RemoveAnnouncementCoroutine(this, chatId, announcementId, null), continuation);
    }

    public final Object deleteAnAnnouncement(String chatId, long announcementId, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new DeleteAnnouncementCoroutine(this, chatId, announcementId, null), continuation);
    }

    public final Object deleteAllAnnouncementIn(String chatId, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new DeleteAllAnnouncementsCoroutine(this, chatId, null), continuation);
    }

    /**
     * Takes the announcements themselves rather than a chat id, so a caller passes rows it has
     * already read, such as those from getLatestAnnouncementList.
     */
    public final Object updateStatusToAlreadyRead(ArrayList<FendeDex> announcements, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new UpdateStatusToAlreadyReadCoroutine(announcements, this, null), continuation);
    }
}
