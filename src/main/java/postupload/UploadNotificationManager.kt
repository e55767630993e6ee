package postupload

import android.app.NotificationManager
import android.content.Context
import component.ComponentProvider

/** The upload notifications, each shown under a tag and an id. */
class UploadNotificationManager(context: Context) {
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun cancel(id: Int, tag: String) = notificationManager.cancel(tag, id)

    companion object : ComponentProvider<UploadNotificationManager>() {
        override fun create(context: Context): Any = UploadNotificationManager(context)
    }
}
