/*
 * Makes the sync's key-value store resolvable from the service locator.
 */
package syncprefs

import android.content.Context
import app.bravodor.KvStore
import locator.ServiceLocator
import locator.ServiceProvider

/** Where the sync keeps its state: the key-value store. */
object SyncPrefs : ServiceProvider<KvStore>() {
    /**
     * The object is its own provider key and gives the shared KvStore.
     */
    override fun resolve(context: Context): Any = ServiceLocator.get(context, KvStore.provider)
}
