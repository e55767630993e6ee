/*
 * Reads user data for a chat mid locally or over the network, rethrowing the error when a lookup
 * fails.
 */
package chathistory

import com.linecorp.square.chat.SquareChatUtils
import userdata.UserData

suspend fun SquareChatHistoryUserDataProviderImpl.getUserDataFromLocalOrNetwork(chatMid: String): UserData? {
    if (SquareChatUtils.isBotMid(chatMid)) {
        val botResult = this.botDomainBo.getBotFromLocalOrNetwork(chatMid)
        return botResult.getOrThrow()
    }
    // Every non-bot mid goes to the group-member lookup without a group-member check.
    val memberResult = this.groupMemberDomainBo.getMemberFromLocalOrNetwork(chatMid)
    return memberResult.getOrThrow()
}
