/*
 * Two immutable event shapes go to a UtsTracker: page views on their own, custom events together
 * with the screen they belong to. Being data classes, events with equal fields are equal.
 */
package uts

import android.content.Context
import failure.ServiceFailure
import locator.ServiceProvider

/** An analytics event. */
sealed class UtsEvent {
    data class PageView(val service: Enum<*>, val screen: Enum<*>, val parameters: Map<*, *>) : UtsEvent()

    data class Custom(val service: Enum<*>, val category: Enum<*>, val action: Enum<*>, val parameters: Map<*, *>, val flags: Int) : UtsEvent()
}

/** Where the app's analytics events go. */
interface UtsTracker {
    fun sendPageView(event: UtsEvent.PageView)

    fun sendCustomEvent(event: UtsEvent.Custom, screen: Enum<*>)

    companion object {
        /** No tracker is reachable here: one is bound under this key. */
        @JvmField
        val KEY = object : ServiceProvider<UtsTracker>() {
            // This resolve never yields a tracker; it always throws ServiceUnavailableException.
            override fun resolve(context: Context): Any =
                throw ServiceFailure.Resolution.ServiceUnavailableException("no tracker is bound", null)
        }
    }
}
