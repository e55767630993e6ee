/*
 * Tests the square chat history updater and the user-data provider. Every updater is built on the
 * test scope, with a dispatcher on the test scheduler, so its delays and loads follow virtual
 * time. It reads the shared `state` live data, drives the `views` controller and loads messages
 * through a lambda that records the coroutine name it runs under. The user-data test registers an
 * in-memory square service with bots and members, then compares local lookups with
 * local-or-network lookups.
 */
package app.chat.square

import androidx.lifecycle.MutableLiveData
import chathistory.SquareChatHistoryUserDataProviderImpl
import chathistory.getUserData
import chathistory.getUserDataFromLocal
import chathistory.getUserDataFromLocalOrNetwork
import chathistory.getUserDataSync
import chatstate.ChatHistoryState
import chatstate.ChatHistoryState.Ready
import chatstate.ChatPhase.Chat
import chatstate.ChatPhase.Loading
import chatstate.ChatPhase.NoChat
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import locator.ServiceLocator
import org.apache.thrift.TException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import selection.MessageSelectionHost
import square.InMemorySquareService
import squareservice.SquareServiceProvider
import userdata.UserData

@RunWith(RobolectricTestRunner::class)
class SquareChatHistoryTest {
    /**
     * Starts as still loading toward a chat, which is the state that makes a refresh wait and read
     * the state again.
     */
    private val state = MutableLiveData<ChatHistoryState>(Ready(Loading(Chat)))
    private val views = ChatHistoryViewStateController()
    private val messages = listOf(ChatMessage(1, "hi"), ChatMessage(2, "yo")).associateBy { it.id }
    private var loadedOn: CoroutineName? = null

    /**
     * The loader returns null for ids missing from `messages`, and it records its coroutine name
     * so a test can check where loading ran.
     */
    private fun TestScope.updater() = SquareChatHistoryUiUpdater(state, views, this, { id ->
        loadedOn = currentCoroutineContext()[CoroutineName]
        messages[id]
    }, StandardTestDispatcher(testScheduler), CoroutineName("loader"))

    @Test
    fun initializationPassesOnlyNoChatAndLoadingTowardNoChat() = runTest {
        val states = listOf(Ready(NoChat), Ready(Loading(NoChat)), Ready(Loading(Chat)), Ready(Chat))
        // Of four states, only `Ready(NoChat)` and `Ready(Loading(NoChat))` are collected, which
        // shows that states toward a chat do not pass.
        assertEquals(states.take(2), updater().initializationStates(states.asFlow()).toList())
    }

    @Test
    fun refreshWhileLoadingReadsTheStateAgainAfterFiveSeconds() = runTest {
        val updater = updater()
        updater.refreshMessageList(false)
        // At 4999 ms virtual time the wait has not ended, so the loading view is still shown.
        advanceTimeBy(4999)
        assertTrue(views.showsLoading)
        state.value = Ready(Chat)
        // Two more milliseconds bring the clock to 5001 ms, past the five-second wait, so the
        // updater reads the state again, sees `Chat`, hides loading and reloads the list once.
        advanceTimeBy(2)
        assertEquals(false to 1, views.showsLoading to views.listReloads)

        // A settled update reads nothing again.
        updater.refreshMessageList(true)
        advanceUntilIdle()
        // The settled refresh reloads at once and starts no later read, so the count goes from 1
        // to 2 and stays there.
        assertEquals(2, views.listReloads)
    }

    @Test
    fun selectedMessagesLoadOnTheUpdatersContextAndReachTheEditorOnlyWhileEditing() = runTest {
        val host = MessageSelectionHost()
        updater().updateSelectedMessages(listOf(2, 3, 1), host).join()
        // Nothing reaches the editor while it is not editing.
        assertEquals(emptyList<ChatMessage>(), host.selectionEditor().shownMessages)

        host.selectionEditor().setEditing(true)
        updater().updateSelectedMessages(listOf(2, 3, 1), host).join()
        // Ids 2, 3, 1 give the messages for 2 and 1 in that order: id 3 has no message and is
        // dropped, and the order of the request is kept.
        assertEquals(listOf(messages[2], messages[1]), host.selectionEditor().shownMessages)
        assertEquals(CoroutineName("loader"), loadedOn)
    }

    @Test
    fun takeWhileWithTerminalEndsAfterTheMatchingValue() = runTest {
        // The source never completes by itself, so `toList` can only return because the flow ends
        // after the value that matches.
        val source = flow { emit(1); emit(2); emit(3); awaitCancellation() }
        assertEquals(listOf(1, 2), updater().takeWhileWithTerminal(source) { it == 2 }.toList())
    }

    @Test
    fun userDataLooksUpBotsAsBotsAndMembersAsMembers() = runTest {
        val bot = UserData("b1", "Weather")
        val member = UserData("m1", "Ann")
        val square = InMemorySquareService()
        listOf(bot, UserData("x1", "Other")).forEach(square::putBot)
        listOf(member, UserData("x1", "Other")).forEach(square::putMember)
        ServiceLocator.register(RuntimeEnvironment.getApplication(), SquareServiceProvider.SERVICE, square)
        val users = SquareChatHistoryUserDataProviderImpl()

        assertNull(users.getUserDataFromLocal("b1"))
        for (user in listOf(bot, member, UserData("x1", "Other"))) {
            // Each user is found through the local-or-network path, including x1, which is stored
            // both as a bot and as a member.
            assertEquals(user, users.getUserDataFromLocalOrNetwork(user.mid))
        }
        // Afterwards b1 and m1 are found locally, but x1 is not, even though it was fetched above.
        assertEquals(listOf(bot, member, null), listOf("b1", "m1", "x1").map { users.getUserDataFromLocal(it) })

        // An unknown member makes the local-or-network lookup throw a `TException`, while
        // `getUserDataSync` returns null for the same id.
        assertTrue(runCatching { users.getUserDataFromLocalOrNetwork("m9") }.exceptionOrNull() is TException)
        assertNull(users.getUserDataSync("m9"))
        assertEquals(users.getUserDataSync("m1"), users.getUserData("m1"))
    }
}
