package jp.naver.line.androij;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.talravex.handler.*;
import appcontext.ApplicationContextProvider;
import locator.ServiceLocator;

/** The app's Application: makes the app's own classes and registers them where they are looked up. */
public class LineApplication extends Application {
    /** While set, redirected URLs are kept in pendingUrls instead of being dispatched. */
    public final AtomicBoolean queueUrls = new AtomicBoolean(false);
    public final List<String> pendingUrls = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationContextProvider.set(this);
        // A WorkManager of this application's own (the host may create more than one application).
        // Its database is made here: the library's default reads a resource of its AAR, which the
        // build does not package.
        Configuration workConfiguration = new Configuration.Builder().build();
        WorkManagerTaskExecutor workTasks = new WorkManagerTaskExecutor(workConfiguration.getTaskExecutor());
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(this, workConfiguration, workTasks,
                WorkDatabase.Companion.create(this, workTasks.getSerialTaskExecutor(), workConfiguration.getClock(), false)));
        // The operation sync, with a processor for each operation type it hands on.
        sync.OperationSync operationSync = new sync.OperationSync(this);
        ServiceLocator.register(this, sync.SyncService.KEY, operationSync);
        ServiceLocator.register(this, scheduler.TaskScheduler.KEY, operationSync);
        operationSync.register(new ForceSyncHandler(this));
        operationSync.register(new FriendRequestNotifier(this));
        operationSync.register(new NotifiedRedirectHandler(this,
                notification.NotificationPoster.INSTANCE, ServiceLocator.get(this, account.AccountStatus.KEY)));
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
    }

    public static final class Provider {
        private Provider() {
        }

        public static LineApplication from(Context context) {
            return (LineApplication) context.getApplicationContext();
        }
    }
}
