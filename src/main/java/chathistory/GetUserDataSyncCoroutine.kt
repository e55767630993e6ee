/*
 * Synchronous lookup that picks the bot or group-member source by mid kind.
 */
package chathistory

import com.linecorp.square.chat.SquareChatUtils
import kotlinx.coroutines.runBlocking
import userdata.UserData

// Blocks the calling thread until the lookup finishes.
fun SquareChatHistoryUserDataProviderImpl.getUserDataSync(chatMid: String): UserData? {
    return runBlocking {
        if (SquareChatUtils.isBotMid(chatMid)) {
            botDomainBo.getBot(chatMid)
        } else {
            // A failed member lookup becomes null rather than throwing.
            groupMemberDomainBo.getMember(chatMid).getOrNull()
        }
    }
}
