/*
 * Reads user data for a chat mid from local storage only, choosing the bot or group-member source
 * by mid kind.
 */
package chathistory

import com.linecorp.square.chat.SquareChatUtils
import userdata.UserData

suspend fun SquareChatHistoryUserDataProviderImpl.getUserDataFromLocal(chatMid: String): UserData? {
    if (SquareChatUtils.isBotMid(chatMid)) {
        return this.botDomainBo.getBotFromLocal(chatMid)
    }
    // Any other kind of mid yields null.
    if (!SquareChatUtils.isGroupMemberMid(chatMid)) {
        return null
    }
    return this.groupMemberDomainBo.getMemberFromLocal(chatMid)
}
