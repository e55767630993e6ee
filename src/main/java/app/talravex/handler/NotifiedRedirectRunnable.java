/*
 * Posts a desktop-login notification whose tap opens the URL currently stored in
 * DesktopLoginRequest, using the handler's context and notifier.
 */
package app.talravex.handler;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import desktoplogin.DesktopLoginRequest;
import notification.NotificationBuilder;
import notification.NotificationChannels;
import notification.NotificationType;

import jp.naver.line.androij.R;

/** Asks the user about the stored desktop-login request: a notification that opens its link. */
public final class NotifiedRedirectRunnable implements Runnable {
    public final NotifiedRedirectHandler handler;

    public NotifiedRedirectRunnable(NotifiedRedirectHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        String url;
        // The URL is read while holding the DesktopLoginRequest class lock, which is held only for
        // this read.
        synchronized (DesktopLoginRequest.class) {
            url = DesktopLoginRequest.url;
        }
        // One id serves as both the PendingIntent request code and the notification id, so every
        // post carries the same pair.
        int id = NotificationType.DESKTOP_LOGIN.getPrimaryId();
        NotificationBuilder builder = new NotificationBuilder(handler.context, NotificationChannels.Channel.DESKTOP_LOGIN);
        builder.contentText = handler.context.getString(R.string.notified_desktop_login_msg);
        // FLAG_IMMUTABLE stops anyone who receives the PendingIntent from changing the view
        // intent.
        builder.contentIntent = PendingIntent.getActivity(handler.context, id,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)), PendingIntent.FLAG_IMMUTABLE);
        handler.notifier.post(id, builder);
    }
}
