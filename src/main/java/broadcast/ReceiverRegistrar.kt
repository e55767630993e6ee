package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/** Registers runtime receivers with the export flag (Context.RECEIVER_*) that the platform asks for. */
object ReceiverRegistrar {
    fun register(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, permission: String?, flags: Int): Intent? =
        context.registerReceiver(receiver, filter, permission, null, flags)
}
