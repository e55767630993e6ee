package chathistory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.thrift.TException
import squareservice.SquareServiceProvider
import userdata.UserData
import java.util.concurrent.ConcurrentHashMap

/** The square group members: each one kept locally once the square service has given it. */
class SquareGroupMemberDomainBo {
    private val local = ConcurrentHashMap<String, UserData>()

    fun getMemberFromLocal(memberMid: String): UserData? = local[memberMid]

    suspend fun getMemberFromLocalOrNetwork(memberMid: String): Result<UserData> =
        local[memberMid]?.let { Result.success(it) } ?: getMember(memberMid)

    /** The member as the square service has them now; a failed request is the failure. */
    suspend fun getMember(memberMid: String): Result<UserData> = try {
        val member = withContext(Dispatchers.IO) { SquareServiceProvider.getClient().getSquareMember(memberMid) }
        local[memberMid] = member
        Result.success(member)
    } catch (e: TException) {
        Result.failure(e)
    }
}
