/*
 * Moves the blocking getUserDataSync lookup onto the IO dispatcher, off the calling thread.
 */
package chathistory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import userdata.UserData

suspend fun SquareChatHistoryUserDataProviderImpl.getUserData(chatMid: String): UserData? {
    return withContext(Dispatchers.IO) {
        getUserDataSync(chatMid)
    }
}
