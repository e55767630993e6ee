/*
 * The object is its own provider: resolving it wraps, in a new Prefs, the KvStore that
 * ServiceLocator returns for the same context.
 */
package groupsync

import android.content.Context
import app.bravodor.KvStore
import locator.ServiceLocator
import locator.ServiceProvider

/** The group sync's state, kept in the key-value store. */
object GroupSyncPrefs : ServiceProvider<GroupSyncPrefs.Prefs>() {
    class Prefs(@JvmField val store: KvStore)

    override fun resolve(context: Context): Any = Prefs(ServiceLocator.get(context, KvStore.provider))
}
