package chatstate

/** Where a chat history's chat stands. */
sealed class ChatPhase {
    /** No chat is selected. */
    data object NoChat : ChatPhase()

    /** On the way to [target]. */
    data class Loading(val target: ChatPhase) : ChatPhase()

    /** A chat shows: the phase that loading toward a real chat ends in. */
    data object Chat : ChatPhase()
}
