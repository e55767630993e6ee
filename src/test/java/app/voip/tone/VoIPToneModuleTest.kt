/*
 * Exercises the tone module against a local tone server and an in-memory talk service, which are
 * wired up before each test through the service locator and a stored server URL. The signed-in
 * user comes from the talk service's profile, so replacing that profile changes whose tracks the
 * server checks. Availability, expiry and filtering calls return their data or null. The
 * talk-server calls return a Result that carries any failure.
 */
package app.voip.tone

import protocol.Profile
import jp.naver.line.androij.db.bravodor.dao.BravoDorDao
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import locator.ServiceLocator
import org.apache.thrift.TException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talk.InMemoryTalkService
import talkservice.TalkServiceProvider
import talkthrift.RingTone
import talkthrift.RingbackTone
import tonemodel.RingToneData
import tonemodel.TrackCheckData
import tonemodel.TrackViewData
import voip.ToneServer

@RunWith(RobolectricTestRunner::class)
class VoIPToneModuleTest {
    private val talk = InMemoryTalkService()
    private val server = ToneServer()
    private lateinit var module: VoIPToneModuleImpl

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        ServiceLocator.register(app, TalkServiceProvider.SERVICE, talk)
        // Points the module's requests at the local tone server.
        BravoDorDao.setString(BravoDorKey.VOIP_TONE_SERVER_URL, server.url())
        module = ServiceLocator.get(app, VoIPToneModuleImpl.KEY)
        // alice holds t1 for both ring and ringback, and holds t2 for ring only, marked expired
        // with a renew popup; bob holds only t3.
        server.put("alice", "t1", ToneServer.Track(setOf("ring", "ringback"), false, "buy", "https://l/t1"))
        server.put("alice", "t2", ToneServer.Track(setOf("ring"), true, "renew", "https://l/t2"))
        server.put("bob", "t3", ToneServer.Track(setOf("ring"), false, "buy", "https://l/t3"))
        talk.profile = Profile().apply { userid = "alice" }
    }

    @After
    fun tearDown() = server.close()

    /**
     * Runs a suspend call to completion on the test thread and returns whatever it produced, which
     * may be null.
     */
    private fun call(block: suspend () -> Any?): Any? = runBlocking { block() }

    // From runBlocking's thread a call resumes; on IO it finishes at once: a Result either way.
    private fun result(context: CoroutineContext = EmptyCoroutineContext, block: suspend () -> Any?): Result<*> =
        runBlocking(context) { block() as Result<*> }

    @Test
    fun checksAvailabilityForTheSignedInUser() {
        // t1 is held by alice and not expired, so it is available as a ringback tone.
        assertTrue((call { module.checkToneAvailable("t1", "ringback") } as TrackViewData).available)
        val expired = call { module.checkToneAvailable("t2", "ring") } as TrackViewData
        // An expired track is reported unavailable, and it carries the popup type and landing URL
        // the server stored for it.
        assertEquals(listOf(false, "renew", "https://l/t2"), listOf(expired.available, expired.popupType, expired.landingUrl))
        // An empty track id gives null rather than data.
        assertNull(call { module.checkToneAvailable("", "ring") })
        talk.profile = Profile().apply { userid = "bob" } // bob holds no t1: the server answers 404
        assertNull(call { module.checkToneAvailable("t1", "ring") })
    }

    @Test
    fun checksExpiryAndGivesNullWithoutAnAnswer() {
        val expired = call { module.checkToneExpired("t2", "ring") } as TrackCheckData
        assertEquals(listOf(true, "https://l/t2"), listOf(expired.expired, expired.landingUrl))
        val fresh = call { module.checkToneExpired("t1", "ring") } as TrackCheckData
        // An unexpired track reports no landing URL.
        assertEquals(listOf(false, null), listOf(fresh.expired, fresh.landingUrl))
        // Once the server is closed no answer arrives, and the check yields null instead of
        // throwing.
        server.close()
        assertNull(call { module.checkToneExpired("t1", "ring") })
    }

    @Test
    fun filtersTracksThatTheServerVerifiesForTheUser() {
        // A track passes only if the user holds it and it is not expired. For alice, t2 is expired
        // and t3 is bob's, which leaves t1.
        assertEquals(setOf("t1"), call { module.filterVerifiedTracks(setOf("t1", "t2", "t3")) })
        talk.profile = Profile().apply { userid = "bob" }
        assertEquals(setOf("t3"), call { module.filterVerifiedTracks(setOf("t1", "t2", "t3")) })
        // Without a profile there is no user to check for, so the result is null.
        talk.profile = null
        assertNull(call { module.filterVerifiedTracks(setOf("t1")) })
    }

    @Test
    fun readsAndClearsTheTonesOnTheTalkServer() {
        talk.ringTones["alice"] = RingTone("t1", "Song", "Singer", "ring")
        talk.ringbackTones["alice"] = RingbackTone("t3", "Tune", "Band", "ringback")
        val ring = result { module.getRingToneOnTalkServer() }.getOrThrow() as RingToneData
        assertEquals(listOf("t1", "Song", "Singer"), listOf(ring.trackId, ring.title, ring.artist))
        // Clearing a track that is not the current ring tone fails with a TException, here when
        // run on IO.
        assertTrue(result(Dispatchers.IO) { module.requestClearTalkServerRingTone("t9") }.exceptionOrNull() is TException)
        assertTrue(result { module.requestClearTalkServerRingTone("t1") }.isSuccess)
        // Once the tone is cleared, reading it fails with IllegalStateException.
        assertTrue(result { module.getRingToneOnTalkServer() }.exceptionOrNull() is IllegalStateException)

        assertTrue(result(Dispatchers.IO) { module.getRingbackToneOnTalkServer() }.isSuccess)
        // The ringback tone clears without a track id, and reading it afterwards fails.
        assertTrue(result { module.requestClearTalkServerRingbackTone() }.isSuccess)
        assertTrue(result { module.getRingbackToneOnTalkServer() }.isFailure)
    }
}
