/*
 * Observes uploads and keeps one notification per upload. It shows the notification when an upload
 * starts, replaces it with the error text on failure, and removes it on completion; the other
 * stages do nothing. The companion creates it as a component for a given context.
 */
package postupload

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import component.ComponentProvider
import jp.naver.line.androij.R
import postmedia.PostMediaItem
import postmodel.PostUpload
import timelinepost.PostResult

/**
 * The upload notifications: while an upload runs or after it failed, one shows under the upload
 * service's tag and the hash code of the upload's id, the pair that the upload manager cancels.
 */
class UploadNotificationManager(private val context: Context) : BaseUploadManager.UploadObserver {
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The arguments come as id then tag, but reach NotificationManager as tag then id.
     */
    fun cancel(id: Int, tag: String) = notificationManager.cancel(tag, id)

    private fun show(postUpload: PostUpload, text: String?) {
        // The tag doubles as the channel's id and name; creating the channel again on each show
        // keeps the existing one.
        notificationManager.createNotificationChannel(NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_LOW))
        // The hash code of the upload id is the notification id, so a failure replaces the
        // uploading notice. Two ids with the same hash code share one notification.
        notificationManager.notify(TAG, postUpload.id.hashCode(), Notification.Builder(context, TAG)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentText(text)
                .build())
    }

    override fun onStarted(postUpload: PostUpload) = show(postUpload, context.getString(R.string.timeline_write_uploading))

    /**
     * A null error message leaves the notification without text.
     */
    override fun onFailed(postUpload: PostUpload, e: Exception) = show(postUpload, postUpload.errorMessage)

    /**
     * Uses the same tag and hash as show, so the started or failed notice is removed.
     */
    override fun onCompleted(postUpload: PostUpload, resultPost: PostResult?) = cancel(postUpload.id.hashCode(), TAG)

    override fun onAdded(postUpload: PostUpload) {}

    override fun onMediaItemPending(postUpload: PostUpload, postMediaItem: PostMediaItem) {}

    override fun onMediaItemStarted(postUpload: PostUpload, postMediaItem: PostMediaItem) {}

    override fun onProgress(postUpload: PostUpload, uploadProgress: Int) {}

    override fun onMediaCompleted(postUpload: PostUpload) {}

    override fun onDeleted(postUpload: PostUpload) {}

    companion object : ComponentProvider<UploadNotificationManager>() {
        private const val TAG = "TimelineWritePostUploadService"

        override fun create(context: Context): Any = UploadNotificationManager(context)
    }
}
