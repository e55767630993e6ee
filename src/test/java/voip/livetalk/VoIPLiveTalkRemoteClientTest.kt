/*
 * Exercises VoIPLiveTalkRemoteClientImpl against InMemoryLiveTalkService, which setUp registers in
 * ServiceLocator before the client is taken from the same locator. Every client call goes through
 * call, which sets service.me to the acting user and then blocks on the client's
 * continuation-taking method until it yields a Result. Each test opens live talk c1 with
 * startLiveTalk. It then checks three things: calls that succeed, refusals that fail with a
 * TException, and the event log read back through events.
 */
package voip.livetalk

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import livetalkservice.SquareLiveTalkService
import livetalkservice.SquareLiveTalkService.Event
import livetalkservice.SquareLiveTalkService.Role
import livetalkservice.SquareLiveTalkService.SquareInfo
import locator.ServiceLocator
import org.apache.thrift.TException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import voip.InMemoryLiveTalkService

/**
 * Robolectric supplies the Application with which setUp registers the service and gets the client.
 */
@RunWith(RobolectricTestRunner::class)
class VoIPLiveTalkRemoteClientTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts with a fresh
     * service and square.
     */
    private val service = InMemoryLiveTalkService()
    private lateinit var client: VoIPLiveTalkRemoteClientImpl

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        ServiceLocator.register(app, SquareLiveTalkService.KEY, service)
        client = ServiceLocator.get(app, VoIPLiveTalkRemoteClientImpl.KEY)
        // Square s1 holds chat c1 and three members, given as mid to display name. dave, who joins
        // later, is not a member, so the square counts 3.
        service.addSquare("s1", "Book club", "c1", mapOf("alice" to "Alice", "bob" to "Bob", "carol" to "Carol"))
    }

    // From runBlocking's thread a call resumes; on IO it finishes at once: a Result either way.
    private fun <T> call(me: String, context: CoroutineContext = EmptyCoroutineContext,
                         block: VoIPLiveTalkRemoteClientImpl.(Continuation<Result<T>>) -> Any?): Result<T> {
        // One service answers for every user, so the acting user is switched before each call.
        // Because call blocks, calls run one after another and never overlap.
        service.me = me
        // The block returns one of two things. It may return COROUTINE_SUSPENDED, and runBlocking
        // then waits until the client resumes the continuation. Otherwise it returns the Result
        // itself, which is handed back directly.
        return runBlocking(context) { suspendCoroutineUninterceptedOrReturn { client.block(it) } }
    }

    /**
     * Passes only for a failed Result whose exception is a TException or a subclass of it. A
     * success gives null and fails the assertion.
     */
    private fun refused(result: Result<*>) = assertTrue(result.exceptionOrNull() is TException)

    // alice opens it with room for two speakers; bob and carol ask to speak; dave is no member.
    private fun startLiveTalk() {
        call<Any>("alice") { joinLiveTalk("c1", false, 2, it) }.getOrThrow()
        call<Any>("bob") { joinLiveTalk("c1", true, 0, it) }.getOrThrow()
        call<Any>("carol") { joinLiveTalk("c1", true, 0, it) }.getOrThrow()
        call<Any>("dave") { joinLiveTalk("c1", false, 0, it) }.getOrThrow()
    }

    /**
     * Reads c1's events as me from the start, using a null token, up to 50 at once, and throws if
     * the read fails.
     */
    private fun events(me: String) = call<List<Event>>(me) { fetchLiveTalkEvents("c1", null, 50, it) }.getOrThrow()

    @Test
    fun joinsAndLeavesTheEventSubscription() {
        startLiveTalk()
        // Events follow the order of startLiveTalk's calls, so bob's request to speak comes right
        // after his join and before anything of carol's.
        assertEquals(listOf("JOIN alice", "JOIN bob", "REQUEST_TO_SPEAK bob"), events("bob").take(3).map { "${it.type} ${it.mid}" })
        call<Any>("bob") { removeLiveTalkSubscription("c1", it) }.getOrThrow()
        // Once bob leaves the subscription, his reads are refused. Joining the unknown chat c9 is
        // refused too.
        refused(call<Any>("bob") { fetchLiveTalkEvents("c1", null, 50, it) })
        refused(call<Any>("bob") { joinLiveTalk("c9", false, 2, it) })
    }

    @Test
    fun managesSpeakers() {
        startLiveTalk()
        assertEquals(true, call<Boolean>("alice") { inviteToSpeak("c1", "bob", it) }.getOrThrow())
        refused(call<Any>("alice") { inviteToSpeak("c1", "carol", it) }) // no room left
        refused(call<Any>("bob") { rejectToSpeak("c1", "carol", it) }) // bob does not host
        call<Any>("alice") { rejectToSpeak("c1", "carol", it) }.getOrThrow()
        refused(call<Any>("carol") { cancelToSpeak("c1", it) }) // her request is gone
        call<Any>("alice") { rejectSpeakers("c1", listOf("bob"), it) }.getOrThrow()
        call<Any>("alice") { inviteToChangeRole("c1", "dave", Role.SPEAKER, it) }.getOrThrow()
        call<Any>("alice") { inviteToListen("c1", "bob", it) }.getOrThrow()
        refused(call<Any>("alice") { inviteToListen("c1", "erin", it) })
        // The last four events are carol's rejected request, bob turned back into a listener by
        // rejectSpeakers, dave's role change and bob's invitation to listen. The refused calls add
        // no events after them.
        assertEquals(listOf("REJECT_TO_SPEAK carol", "ROLE_LISTENER bob", "ROLE_SPEAKER dave", "INVITE_TO_LISTEN bob"),
            events("alice").takeLast(4).map { "${it.type} ${it.mid}" })
    }

    @Test
    fun removesParticipants() {
        startLiveTalk()
        refused(call<Any>("bob") { kickOut("c1", "carol", it) })
        call<Any>("alice") { kickOut("c1", "carol", it) }.getOrThrow()
        // carol is already out, so a second kick is refused.
        refused(call<Any>("alice") { kickOut("c1", "carol", it) })
        // kicOutNonMembers removes dave, the only non-member present. The KICK_OUT events keep the
        // order carol, then dave, and no member besides carol is kicked.
        call<Any>("alice") { kicOutNonMembers("c1", it) }.getOrThrow()
        assertEquals(listOf("carol", "dave"), events("alice").filter { it.type == "KICK_OUT" }.map { it.mid })
    }

    @Test
    fun givesInvitations() {
        startLiveTalk()
        // The invitation URL ends with the square mid and then the chat mid.
        assertTrue(call<String>("bob") { getLiveTalkInvitationUrl("c1", it) }.getOrThrow().endsWith("/s1/c1"))
        val ticket = call<String>("bob") { getLiveTalkInvitationTicket("c1", "dave", it) }.getOrThrow()
        // Two tickets for the same user differ, so each call issues a new one.
        assertNotEquals(ticket, call<String>("bob") { getLiveTalkInvitationTicket("c1", "dave", it) }.getOrThrow())
        refused(call<Any>("bob") { getLiveTalkInvitationUrl("c9", it) })
        // Repeats the success and the refusal on Dispatchers.IO, so the path that returns without
        // suspending is covered as well.
        assertTrue(call<String>("bob", Dispatchers.IO) { getLiveTalkInvitationUrl("c1", it) }.getOrThrow().endsWith("/s1/c1"))
        refused(call<Any>("bob", Dispatchers.IO) { getLiveTalkInvitationUrl("c9", it) })
    }

    @Test
    fun readsEventsSpeakersAndSquare() {
        startLiveTalk()
        // Token "3" gives the events after revision 3, and count 2 caps them at two: revisions 4
        // and 5.
        assertEquals(listOf(4L, 5L), call<List<Event>>("carol") { fetchLiveTalkEvents("c1", "3", 2, it) }.getOrThrow().map { it.revision })
        call<Any>("alice") { inviteToSpeak("c1", "carol", it) }.getOrThrow()
        val speakers = call<List<String>>("dave") { getLiveTalkSpeakersForNonMember("c1", listOf("carol", "bob", "alice"), it) }
        // bob only asked to speak and is left out. carol and alice come back as display names,
        // here in the order asked.
        assertEquals(listOf("Carol", "Alice"), speakers.getOrThrow())
        val square = call<SquareInfo>("dave") { getSquareInfoByChatMid("c1", it) }.getOrThrow()
        // dave is not a member yet may read the square. memberCount is 3, counting alice, bob and
        // carol.
        assertEquals(listOf("s1", "Book club", 3), listOf(square.squareMid, square.name, square.memberCount))
        refused(call<Any>("dave") { getSquareInfoByChatMid("c9", it) })
    }
}
