package chathistory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.thrift.TException
import squareservice.SquareServiceProvider
import userdata.UserData
import java.util.concurrent.ConcurrentHashMap

/** The square bots: each one kept locally once the square service has given it. */
class SquareBotDomainBo {
    private val local = ConcurrentHashMap<String, UserData>()

    fun getBotFromLocal(botMid: String): UserData? = local[botMid]

    /** The bot from local data, else from the square service; a failed request is the failure. */
    suspend fun getBotFromLocalOrNetwork(botMid: String): Result<UserData> {
        local[botMid]?.let { return Result.success(it) }
        return try {
            val bot = withContext(Dispatchers.IO) { SquareServiceProvider.getClient().getSquareBot(botMid) }
            local[botMid] = bot
            Result.success(bot)
        } catch (e: TException) {
            Result.failure(e)
        }
    }

    /** The bot, or null when it cannot be had. */
    suspend fun getBot(botMid: String): UserData? = getBotFromLocalOrNetwork(botMid).getOrNull()
}
