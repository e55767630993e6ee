package userdata

/** Who a chat mid is, as the chat history shows them. */
data class UserData(val mid: String, val displayName: String)
