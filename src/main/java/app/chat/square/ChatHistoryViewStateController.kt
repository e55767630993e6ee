/*
 * Tracks whether the history view shows its loading indicator, and counts how many times the
 * message list was reloaded.
 */
package app.chat.square

/** The history view's state: the loading indicator while the chat loads, else the message list. */
class ChatHistoryViewStateController {
    var showsLoading = false
        private set

    /** How many times the message list was reloaded. */
    var listReloads = 0
        private set

    /**
     * Shows the loading indicator while [isLoading], else the message list, reloaded when it was
     * loading or [forceRefresh] asks. True when that settles the view, false while it still loads.
     */
    fun update(isLoading: Boolean, forceRefresh: Boolean): Boolean {
        // Example: a call with isLoading true followed by one with false counts one reload, while
        // two false calls without forceRefresh count none.
        if (!isLoading && (showsLoading || forceRefresh)) listReloads++
        showsLoading = isLoading
        return !isLoading
    }
}
