package chatstate

/** Where a chat history's chat stands. */
sealed class ChatPhase {
    /** No chat is selected. */
    data object NoChat : ChatPhase()

    /** On the way to [target]. */
    data class Loading(val target: ChatPhase) : ChatPhase()

    /** The chat of [chatMid] shows. */
    data class Chat(val chatMid: String) : ChatPhase()
}
