package chatstate;

/** What this device keeps about a chat besides its messages. */
public final class LocalChatState {
    public final String chatId;
    public final String notificationText;

    public LocalChatState(String chatId, String notificationText) {
        this.chatId = chatId;
        this.notificationText = notificationText;
    }
}
