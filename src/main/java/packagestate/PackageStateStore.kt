/*
 * Stores each package type's new, updated and expired flags as one string. The companion is the
 * store's ServiceProvider.
 */
package packagestate

import android.content.Context
import app.bravodor.KvStore
import locator.ServiceLocator
import locator.ServiceProvider
import packages.PackageType

/** Each package type's state flags, kept as "new,updated,expired" in the key-value store. */
class PackageStateStore private constructor(private val store: KvStore) {
    fun update(type: PackageType, hasNew: Boolean, hasUpdate: Boolean, hasExpired: Boolean) {
        // The lambda builds the key from the constant's name. Example: an owned package with only
        // new items stores "true,false,false" under PACKAGE_STATE_OWNED_PACKAGE.
        store.setString({ "PACKAGE_STATE_${type.name}" }, "$hasNew,$hasUpdate,$hasExpired")
    }

    companion object : ServiceProvider<PackageStateStore>() {
        override fun resolve(context: Context): Any = PackageStateStore(ServiceLocator.get(context, KvStore.provider))
    }
}
