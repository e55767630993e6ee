/*
 * Loads messages for the selected ids on the owner's context; only an editor in edit mode receives
 * them and refreshes.
 */
package app.chat.square

import kotlinx.coroutines.withContext
import selection.MessageSelectionHost

class MessageSelectionUpdate(
    private val owner: SquareChatHistoryUiUpdater,
    private val selectedIds: List<Long>,
    private val messageView: MessageSelectionHost
) {
    suspend fun invokeSuspend() {
        val messages = withContext(owner.context) {
            MessageListLoader(owner, selectedIds)()
        }

        val messageEditor = messageView.selectionEditor()
        if (messageEditor.isEditing()) {
            messageEditor.setMessages(messages)
            messageEditor.refresh()
        }
    }
}
