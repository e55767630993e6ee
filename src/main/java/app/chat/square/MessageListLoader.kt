/*
 * Turns a list of message ids into messages through the updater's lookup.
 */
package app.chat.square

/** A message of the chat history. */
data class ChatMessage(val id: Long, val text: String)

/** Loads the messages of [ids] in their order; an id with no message is left out. */
class MessageListLoader(
    private val owner: SquareChatHistoryUiUpdater,
    private val ids: List<Long>
) {
    /**
     * The lookups run one at a time, in id order.
     */
    suspend operator fun invoke(): List<ChatMessage> = ids.mapNotNull { owner.messageLookup(it) }
}
