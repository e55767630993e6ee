package chatstate

/** The state of a chat history screen. */
sealed class ChatHistoryState {
    /** The phase that the chat stands in now. */
    abstract fun currentPhase(): ChatPhase

    /** The history is set up, its chat in [phase]. */
    data class Ready(val phase: ChatPhase) : ChatHistoryState() {
        override fun currentPhase() = phase
    }
}
