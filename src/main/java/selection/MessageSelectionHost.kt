/*
 * Holds one message-selection editor per host.
 */
package selection

import app.chat.square.ChatMessage

/** The chat history view's message selection, changed through its editor. */
class MessageSelectionHost {
    private val editor = Editor()

    fun selectionEditor(): Editor = editor

    /** While editing, holds the selected messages; a refresh shows what was set. */
    class Editor {
        private var editing = false
        private var messages: List<ChatMessage> = emptyList()

        /** The selected messages that the view shows, as of the last refresh. */
        var shownMessages: List<ChatMessage> = emptyList()
            private set

        fun isEditing() = editing

        fun setEditing(editing: Boolean) {
            this.editing = editing
        }

        fun setMessages(messages: List<ChatMessage>) {
            this.messages = messages
        }

        /**
         * Until refresh() is called, setMessages() changes nothing that shownMessages reports; the
         * editing flag has no effect on either.
         */
        fun refresh() {
            shownMessages = messages
        }
    }
}
