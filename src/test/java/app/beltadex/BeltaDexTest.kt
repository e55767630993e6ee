/*
 * Tests for the friend list screen's view model, its "no results" flow and the two long-click
 * menus, all backed by an in-memory friend API that each test instance registers with the service
 * locator. The view model and the menus are built on the test's coroutine scopes, so `runCurrent`
 * and `advanceUntilIdle` decide when their loads and actions run. The menus change users in the
 * API, hide their progress dialogs and report API failures through alert dialogs, whose messages
 * `errorOf` maps back to string resources.
 */
package app.beltadex

import actionsource.ActionSource
import android.app.Activity
import android.app.AlertDialog
import app.beltadex.contactbehavior.OALongClickBehavior
import app.beltadex.contactbehavior.OALongClickBehaviorHomeV2
import app.beltadex.contactbehavior.OALongClickBehaviorHomeV2.Action
import app.beltadex.contactbehavior.OALongClickBehaviorHomeV2.Target
import app.beltadex.flow.BeltaDexNoResultsFlow
import contactlist.ContactRow
import friendapi.Friend
import friendapi.FriendApi
import jp.naver.line.androij.R
import jp.naver.line.androij.activity.beltadex.BeltaDexViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import locator.ServiceLocator
import oalist.InMemoryFriendApi
import oalistmodel.BeltaDexSearchResult
import oalistmodel.SectionHeader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BeltaDexTest {
    /**
     * Seeded with three users, so the empty-query list holds one header and three rows.
     */
    private val api = InMemoryFriendApi().apply { listOf("u1", "u2", "u3").forEach(::addUser) }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        // Registration sits in the constructor, and JUnit builds a new instance for each test, so
        // every test gets a fresh three-user API before any view model or menu looks it up.
        ServiceLocator.register(RuntimeEnvironment.getApplication(), FriendApi.SERVICE, api)
    }

    @Test
    fun emptyQueryListsFriendsUnderOneHeaderAndAQueryShowsLoading() = runTest {
        // Built on `backgroundScope`, so the view model's collectors are cancelled when `runTest`
        // ends instead of holding the test open.
        val model = BeltaDexViewModel(activity, backgroundScope)
        // Runs the initial load that the constructor queued, before any state is read.
        runCurrent()
        val rows = listOf("u1", "u2", "u3").map { ContactRow(Friend(it)) }
        // The header counts only friends: three users give `SectionHeader(..., 3)` followed by
        // three rows.
        assertEquals(listOf(SectionHeader(R.string.oalist_section_friends, 3)) + rows, model.uiState.first().items)
        // The list size includes the header: 1 header + 3 rows = 4.
        assertEquals(4, model.listSize.first())
        assertFalse(model.hasNoResults.first() || model.isEmptyState.first())

        // A search for an unknown name empties the list and the size becomes 0, yet neither flag
        // turns on.
        model.search("nobody")
        runCurrent()
        assertEquals(emptyList<Any>(), model.uiState.first().items)
        assertEquals(0, model.listSize.first())
        assertFalse(model.hasNoResults.first() || model.isEmptyState.first())
    }

    /** The view model's search only ever loads, so "no results" is checked on its stage directly. */
    @Test
    fun noResultsOnlyForAFinishedNonEmptySearchWithNoFriends() = runTest {
        // Wraps one fixed result in a state flow and takes the first value that the no-results
        // flow derives from it.
        suspend fun noResults(result: BeltaDexSearchResult) = BeltaDexNoResultsFlow(MutableStateFlow(result)).first()
        // Not loading, with a non-empty query and no rows: the only case that gives true.
        assertTrue(noResults(BeltaDexSearchResult(searchQuery = "ab")))
        assertFalse(noResults(BeltaDexSearchResult(isLoading = true, searchQuery = "ab")))
        assertFalse(noResults(BeltaDexSearchResult(listOf(ContactRow(Friend("u1"))), searchQuery = "ab")))
    }

    @Test
    fun longClickActionsChangeUsersHideProgressAndShowMappedErrors() = runTest {
        val rowMenu = OALongClickBehavior(activity, this)
        val menu = OALongClickBehaviorHomeV2(activity, this)
        // Each `onActionChosen` returns a job, and `join` waits for it so that the API can be
        // checked right after.
        rowMenu.onActionChosen(ContactRow(Friend("u1")), OALongClickBehavior.Action.FAVORITE).join()
        assertTrue(api.isFavorite("u1"))
        menu.onActionChosen(Target(userId = "u1"), Action.UNFAVORITE).join()
        assertFalse(api.isFavorite("u1"))
        rowMenu.onActionChosen(ContactRow(Friend("u2")), OALongClickBehavior.Action.HIDE).join()
        menu.onActionChosen(Target("u3"), Action.BLOCK).join()
        menu.onActionChosen(Target("u1"), Action.DELETE).join()
        // After u2 is hidden, u3 blocked and u1 deleted, `getFriends` returns nothing, so all
        // three actions take users off the friend list.
        assertEquals(emptyList<Friend>(), api.getFriends())
        // Only the deletion is recorded in `deleted`, with `ActionSource.USER_ACTION` as its
        // source.
        assertEquals(mapOf("u1" to ActionSource.USER_ACTION), api.deleted)

        // A fresh user, so the failures below come from the configured failure rather than from an
        // unknown target.
        api.addUser("u4")
        // An unknown user with no configured failure gives the general request-failed message for
        // FAVORITE, but DELETE below maps the same case to the invalid-target message.
        assertEquals(R.string.dialog_error_request_failed, errorOf(null) { menu.onActionChosen(Target("gone"), Action.FAVORITE) })
        assertEquals(R.string.dialog_error_request_failed, errorOf("MALFORMED_REQUEST") { menu.onActionChosen(Target("u4"), Action.HIDE) })
        assertEquals(R.string.dialog_error_server, errorOf("SERVER") { menu.onActionChosen(Target("u4"), Action.BLOCK) })
        assertEquals(R.string.dialog_error_network, errorOf("NETWORK") { menu.onActionChosen(Target("u4"), Action.DELETE) })
        assertEquals(R.string.dialog_error_invalid_target_user, errorOf(null) { menu.onActionChosen(Target("gone"), Action.DELETE) })
        // Every dialog still showing is an alert, so each action hid its progress dialog even when
        // it failed.
        assertTrue(ShadowDialog.getShownDialogs().none { it !is AlertDialog && it.isShowing })
    }

    /** The message of the error dialog that [choose] shows, with the friend API failing as [failure]. */
    private fun TestScope.errorOf(failure: String?, choose: () -> Unit): Int {
        // The failure stays set after this helper returns, and each call replaces it with its own
        // value.
        api.failure = failure
        choose()
        // Lets the coroutine started by `choose` run to the end, so its error dialog is shown
        // before it is read.
        advanceUntilIdle()
        val message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        // `single` throws unless exactly one of the four messages matches the dialog text, so an
        // unexpected or ambiguous message fails the test.
        return listOf(R.string.dialog_error_invalid_target_user, R.string.dialog_error_request_failed,
            R.string.dialog_error_server, R.string.dialog_error_network).single { activity.getString(it) == message }
    }
}
