/*
 * Reports whether the device's active network is connected.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import appcontext.ApplicationContextProvider

object NetworkState {
    fun isConnected(): Boolean {
        val manager = ApplicationContextProvider.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the call yields null, which is not equal to true, so the result
        // is false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
