/*
 * Handles NOTIFIED_FRIEND_REQUEST. It saves the receive time and raises a stored counter of new
 * requests. Unless the operation's notification policy is PREVENT_NOTIFICATION, it then posts a
 * friend-request notification that opens FriendRequestsListActivity. Both paths return
 * Success(true).
 */
package app.talravex.handler;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import notification.NotificationBuilder;
import notification.NotificationChannels;
import notification.NotificationPoster;
import notification.NotificationType;
import processor.NotificationPolicy;
import processor.OperationProcessor;
import processor.ProcessingContext;
import protocol.OpType;
import protocol.Operation;

import jp.naver.line.androij.R;
import jp.naver.line.androij.activity.friendrequest.FriendRequestsListActivity;
import jp.naver.line.androij.db.bravodor.dao.GeneralKey;
import jp.naver.line.androij.db.bravodor.dao.GeneralKeyValueDao;

import kotlin.coroutines.Continuation;

public final class FriendRequestNotifier extends OperationProcessor {
    public final Context context;

    public FriendRequestNotifier(Context context) {
        super(OpType.NOTIFIED_FRIEND_REQUEST);
        this.context = context;
    }

    @Override
    public Object process(ProcessingContext processingContext, Operation operation,
                    Continuation<? super OperationProcessor.Result> continuation) {
        long time = System.currentTimeMillis();
        // The time is written before the counter and before the policy check, so even a silenced
        // request updates it.
        GeneralKeyValueDao.putLong(GeneralKey.FRIEND_REQUESTS_NEW_RECEIVE_TIME, time);
        GeneralKey flag = GeneralKey.FRIEND_REQUESTS_NEW_FLAG;
        // A missing value reads as 0, so the first request stores 1. A stored 4 becomes 5.
        int old = GeneralKeyValueDao.getInt(flag, 0);
        int newCount = old + 1;
        GeneralKeyValueDao.putInt(flag, newCount);
        if (OperationProcessor.getNotificationPolicy(operation) != NotificationPolicy.PREVENT_NOTIFICATION)
        {
            final Context context = this.context;
            Intent intent = new Intent(context, FriendRequestsListActivity.class);
            NotificationType noti = NotificationType.NEW_FRIEND_REQUESTS;
            // The notification type's primary id is used both as this PendingIntent's request code
            // and as the id the notification is posted under.
            PendingIntent pi = PendingIntent.getActivity(context, noti.getPrimaryId(), intent, 201326592);
            NotificationBuilder builder = new NotificationBuilder(context, NotificationChannels.Channel.FRIEND_REQUEST);
            // Only the content text and the tap intent are set here. The channel comes from the
            // FRIEND_REQUEST constant passed to the builder.
            builder.contentText = context.getString(R.string.notified_friendRequests_user_noti_msg);
            builder.contentIntent = pi;
            NotificationPoster.INSTANCE.post(noti.getPrimaryId(), builder);
        }
        return new OperationProcessor.Result.Success(true);
    }
}
