/*
 * Tests how the operation sync handles account-level operations: forced syncs, friend requests,
 * redirects and user-id registration. Before each test, a fresh in-memory talk service with an
 * empty profile is registered, and the sync is taken from the service locator. Some handlers work
 * through WorkManager, the background executor or the main looper, so the tests wait on those
 * before checking stored keys, notifications, started activities and the local profile. Operations
 * recorded in the service are replayed by `sync.sync()` or by the forced-sync worker.
 */
package app.talravex.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;
import static protocol.OpType.*;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import account.AccountStatus;
import attribute.ProfileAttribute;
import desktoplogin.DesktopLoginRequest;
import jp.naver.line.androij.LineApplication;
import jp.naver.line.androij.R;
import jp.naver.line.androij.activity.friendrequest.FriendRequestsListActivity;
import jp.naver.line.androij.activity.setting.fragment.SettingsProfileIDFragment;
import jp.naver.line.androij.bo.task.ForceSyncTaskWorker;
import jp.naver.line.androij.db.bravodor.dao.GeneralKey;
import jp.naver.line.androij.db.bravodor.dao.GeneralKeyValueDao;
import jp.naver.line.androij.util.AppExecutors;
import locator.ServiceLocator;
import notification.NotificationType;
import processor.OperationProcessor.Result;
import profile.MyProfile;
import protocol.OpType;
import protocol.Operation;
import protocol.Profile;
import sync.OperationSync;
import sync.SyncService;
import talk.InMemoryTalkService;
import talkservice.TalkServiceProvider;

@RunWith(RobolectricTestRunner.class)
public class TalkOperationsTest {
    private LineApplication app;
    private InMemoryTalkService service;
    private OperationSync sync;

    @Before
    public void bindTalkService() {
        app = (LineApplication) RuntimeEnvironment.getApplication();
        service = new InMemoryTalkService();
        service.profile = new Profile();
        ServiceLocator.register(app, TalkServiceProvider.SERVICE, service);
        sync = (OperationSync) ServiceLocator.get(app, SyncService.KEY);
    }

    @Test
    public void forceSyncQueuesOneSyncingWorkerForAKnownPair() throws Exception {
        // A recorded friend request gives the worker something to sync, and shows up below in the
        // request count.
        service.record(new Operation(NOTIFIED_FRIEND_REQUEST, null, null));
        // Of the three forced syncs, only the last pair queues work, so the first two must be
        // ignored.
        dispatch(NOTIFIED_FORCE_SYNC, "99", "1");
        dispatch(NOTIFIED_FORCE_SYNC, "3", null);
        dispatch(NOTIFIED_FORCE_SYNC, "3", "1");

        WorkManager manager = WorkManager.getInstance(app);
        // Exactly one worker carries the worker's class name as its tag, so the ignored pairs
        // queued nothing.
        assertEquals(1, manager.getWorkInfosByTag(ForceSyncTaskWorker.class.getName()).get().size());
        WorkInfo work = manager.getWorkInfosForUniqueWork("ForceSyncTaskWorker:3:1").get().get(0);
        // Polls at most 400 times, 25 ms apart (about 10 seconds), idling the main looper each
        // round so that the work can advance to a finished state.
        for (int i = 0; i < 400 && !work.getState().isFinished(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            work = manager.getWorkInfoById(work.getId()).get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, work.getState());
        // The count of 1 comes from the friend request that the worker's sync replayed.
        assertEquals(1, GeneralKeyValueDao.getInt(GeneralKey.FRIEND_REQUESTS_NEW_FLAG, 0));
    }

    @Test
    public void friendRequestCountsAndNotifiesUnlessPrevented() {
        Operation quiet = new Operation(NOTIFIED_FRIEND_REQUEST, null, null);
        quiet.notificationDisabled = true;
        // A request with notifications disabled posts nothing but still counts, as the count of 2
        // below shows.
        sync.dispatch(quiet);
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());

        dispatch(NOTIFIED_FRIEND_REQUEST, null, null);
        assertEquals(2, GeneralKeyValueDao.getInt(GeneralKey.FRIEND_REQUESTS_NEW_FLAG, 0));
        Notification posted = notification(NotificationType.NEW_FRIEND_REQUESTS);
        assertEquals(app.getString(R.string.notified_friendRequests_user_noti_msg), posted.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens the friend-request list.
        assertEquals(FriendRequestsListActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void redirectStoresDesktopLoginsOpensOrQueuesOtherLinksUnlessInactive() throws Exception {
        AccountStatus account = ServiceLocator.get(app, AccountStatus.KEY);
        account.active = false;
        dispatch(NOTIFIED_REDIRECT, "chatapp://chat/1", null);
        // While the account is inactive, a redirect starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        account.active = true;
        dispatch(NOTIFIED_REDIRECT, "chatapp://au/desktop/a", "42");
        // The desktop login parameter is checked only after an empty task submitted to the
        // background executor has finished.
        AppExecutors.BACKGROUND.submit(() -> { }).get();
        // The second parameter, "42", is stored as the number 42.
        assertEquals(42L, DesktopLoginRequest.parameter);
        assertEquals(app.getString(R.string.notified_desktop_login_msg),
                notification(NotificationType.DESKTOP_LOGIN).extras.getString(Notification.EXTRA_TEXT));

        dispatch(NOTIFIED_REDIRECT, "chatapp://chat/1", null);
        // Other links are opened at once, with the URL as the activity's data.
        assertEquals("chatapp://chat/1", shadowOf(app).getNextStartedActivity().getDataString());

        app.queueUrls.set(true);
        dispatch(NOTIFIED_REDIRECT, "chatapp://chat/2", null);
        // While URLs are being queued, the link is added to the pending list and no activity is
        // started.
        assertEquals(List.of("chatapp://chat/2"), app.pendingUrls);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void registerUserIdPublishesTheIdOrFails() throws Exception {
        // The settings screen registers the id typed in and shows how it ended.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // `commitNow` attaches the fragment at once, so its views can be looked up in the next
        // lines.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new SettingsProfileIDFragment()).commitNow();
        EditText input = host.findViewById(R.id.settings_profile_id_input);
        TextView status = host.findViewById(R.id.settings_profile_id_status);
        input.setText("alice");
        host.findViewById(R.id.settings_profile_id_register).performClick();
        // Waits for the background registration, then idles the main looper so the result can
        // reach the status view.
        AppExecutors.BACKGROUND.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.settings_profile_id_registered), status.getText().toString());
        assertEquals("alice", ServiceLocator.get(app, MyProfile.KEY).values.get(ProfileAttribute.ID));

        // Registering the same id again shows the failure message.
        host.findViewById(R.id.settings_profile_id_register).performClick();
        AppExecutors.BACKGROUND.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.settings_profile_id_failed), status.getText().toString());

        // The sync hands the service's registration operation to the app's handler.
        ServiceLocator.get(app, MyProfile.KEY).values.clear();
        sync.sync();
        assertEquals("alice", ServiceLocator.get(app, MyProfile.KEY).values.get(ProfileAttribute.ID));

        service.profile = null;
        // With no profile in the service, registration fails with the `SERVER` error type.
        assertEquals(Result.ErrorType.SERVER, ((Result.Failure) dispatch(REGISTER_USERID, null, null)).errorType);
        // The stored revision stays before a failed operation.
        service.record(new Operation(REGISTER_USERID, null, null));
        sync.sync();
        // After the sync with the failing operation, the stored revision is still 1 rather than
        // the failed operation's revision.
        assertEquals(1L, GeneralKeyValueDao.getLong(GeneralKey.LAST_OPERATION_REVISION, 0L));
    }

    private Result dispatch(OpType type, String param1, String param2) {
        return sync.dispatch(new Operation(type, param1, param2));
    }

    private Notification notification(NotificationType type) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(type.getPrimaryId());
    }
}
