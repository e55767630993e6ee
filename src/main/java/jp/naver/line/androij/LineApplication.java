/*
 * Starts the app process. onCreate sets the application context, starts a new WorkManager for this
 * application and reattaches the post upload queue. It then registers the VoIP modules in
 * ServiceLocator, and the operation sync together with its handlers, before running AppUpgrader.
 * Other code, such as SettingsProfileIDFragment and ForceSyncTaskWorker, looks these up through
 * ServiceLocator with the application context. One OperationSync instance serves both the sync key
 * and the scheduler key. This class creates queueUrls and pendingUrls but does not touch them
 * again.
 */
package jp.naver.line.androij;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.talravex.handler.*;
import app.upgrade.task.AppUpgrader;
import app.voip.tone.VoIPToneModuleImpl;
import appcontext.ApplicationContextProvider;
import com.linecorp.line.timeline.write.impl.uploader.PostUploadManager;
import component.ComponentProvider;
import component.Components;
import failure.ComponentFailure;
import locator.ServiceLocator;
import postupload.UploadNotificationManager;
import voip.livetalk.VoIPLiveTalkRemoteClientImpl;

/** The app's Application: makes the app's own classes and registers them where they are looked up. */
public class LineApplication extends Application {
    /** While set, redirected URLs are kept in pendingUrls instead of being dispatched. */
    public final AtomicBoolean queueUrls = new AtomicBoolean(false);
    public final List<String> pendingUrls = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so that code reading ApplicationContextProvider during
        // start-up, and CleanupHelper.TASK later, gets this application.
        ApplicationContextProvider.set(this);
        // No library manifest is merged, so WorkManager's own initializer never runs: it starts here,
        // one per application (a later one in this process, as tests make, replaces the earlier).
        WorkManagerImpl previous = WorkManagerImpl.getInstance();
        // getInstance gives null when no WorkManager has been set in this process yet, and then
        // there is nothing to close.
        if (previous != null) {
            WorkManagerImplExtKt.close(previous);
        }
        // From here on, WorkManager's getInstance returns this new instance.
        WorkManagerImpl.setDelegate(createWorkManager());
        // The post upload queue is attached at start, so that uploads saved by an earlier run return.
        // Its notifications follow each upload.
        try {
            // The instance made here is registered under PostUploadManager.Companion, so lookups
            // by that key get this same one, with the observer below attached.
            PostUploadManager uploads = (PostUploadManager) ComponentProvider.createFrom(this, PostUploadManager.Companion);
            Components.register(this, PostUploadManager.Companion, uploads);
            uploads.addObserver(ComponentProvider.get(this, UploadNotificationManager.Companion));
        } catch (ComponentFailure e) {
            // A ComponentFailure stops start-up as an unchecked exception, because onCreate cannot
            // declare a checked one.
            throw new IllegalStateException(e);
        }
        ServiceLocator.register(this, VoIPToneModuleImpl.KEY, new VoIPToneModuleImpl(this));
        ServiceLocator.register(this, VoIPLiveTalkRemoteClientImpl.KEY, new VoIPLiveTalkRemoteClientImpl(this));
        // The operation sync, with a processor for each operation type it hands on.
        sync.OperationSync operationSync = new sync.OperationSync(this);
        // The same OperationSync goes under SyncService.KEY and TaskScheduler.KEY.
        // SettingsProfileIDFragment casts its SyncService lookup back to OperationSync, and that
        // cast holds only because of this registration.
        ServiceLocator.register(this, sync.SyncService.KEY, operationSync);
        ServiceLocator.register(this, scheduler.TaskScheduler.KEY, operationSync);
        operationSync.register(new ForceSyncHandler(this));
        operationSync.register(new FriendRequestNotifier(this));
        operationSync.register(new NotifiedRedirectHandler(this,
                notification.NotificationPoster.INSTANCE, ServiceLocator.get(this, account.AccountStatus.KEY)));
        // One MyProfile lookup serves both RegisterUserIdHandler and UpdateProfileHandler.
        profile.MyProfile myProfile = ServiceLocator.get(this, profile.MyProfile.KEY);
        operationSync.register(new RegisterUserIdHandler(myProfile));
        operationSync.register(new SendMessageHandler());
        operationSync.register(new ReceiveMessageHandler());
        operationSync.register(new NotifiedRegisterUserHandler());
        operationSync.register(new NotifiedInviteIntoChatHandler());
        operationSync.register(new LeaveRoomHandler());
        operationSync.register(new UpdateProfileHandler(myProfile));
        operationSync.register(new UpdateServiceChatNotificationTextHandler(this));
        operationSync.register(new NotifiedAcceptChatInvitationHandler(this));
        operationSync.register(new NotifiedUpdateChatRoomBgmHandler());
        // Runs last, after every component and handler above is registered.
        AppUpgrader.run(this);
    }

    /**
     * A subclass can override this to supply another WorkManager; the default one is built from a
     * default Configuration.
     */
    protected WorkManagerImpl createWorkManager() {
        return WorkManagerImplExtKt.createWorkManager(this, new Configuration.Builder().build());
    }

    public static final class Provider {
        private Provider() {
        }

        public static LineApplication from(Context context) {
            // Works only when the manifest's application class is LineApplication or a subclass;
            // any other class throws ClassCastException.
            return (LineApplication) context.getApplicationContext();
        }
    }
}
