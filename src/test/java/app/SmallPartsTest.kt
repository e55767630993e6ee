/*
 * Robolectric tests for accessibility labels and the touch-exploration flag, for group invitations
 * through the talk service and the invite cache, and for the onboarding pages' resources. All
 * tests share the application from RuntimeEnvironment.
 */
package app

import android.content.Context
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import app.accessibility.AccessibilityUtil
import app.groupinvitation.GroupInviteService
import calendar.ui.onboarding.OnboardingPage
import invitation.InviteRequest
import jp.naver.line.androij.R
import jp.naver.line.androij.activity.homev2.groupinvitation.InviteTarget
import locator.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import protocol.TalkException
import talk.InMemoryTalkService
import talkservice.TalkServiceProvider

@RunWith(RobolectricTestRunner::class)
class SmallPartsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun accessibilityLabelsAndTouchExploration() {
        val text = TextView(app)
        AccessibilityUtil.setButtonDescription(text, "Send")
        // The label is the given text with ", button" appended.
        assertEquals("Send, button", text.contentDescription)
        val clickable = ImageView(app).apply { isClickable = true }
        AccessibilityUtil.setDescriptionFromResource(clickable, R.string.app_name)
        // Loading from a resource sets the resource's text unchanged on a clickable view.
        assertEquals(app.getString(R.string.app_name), clickable.contentDescription)
        val plain = ImageView(app)
        AccessibilityUtil.setButtonDescription(plain, "Close")
        // A view that is not clickable is labelled a button too.
        assertEquals("Close, button", plain.contentDescription)
        // A null view has to be accepted without an exception; there is nothing to assert.
        AccessibilityUtil.setButtonDescription(null, "Ignored")

        val manager = shadowOf(app.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
        manager.setEnabled(true)
        // With accessibility on but touch exploration off, the flag reads false; it is read again
        // after the shadow turns exploration on.
        assertFalse(AccessibilityUtil.instance.isTouchExplorationActive)
        manager.setTouchExplorationEnabled(true)
        assertTrue(AccessibilityUtil.instance.isTouchExplorationActive)
    }

    @Test
    fun groupInvitationsGoToTheTalkServiceAndTheCacheAndAnUnknownGroupIsRefused() {
        val talk = InMemoryTalkService().apply { groups.add("g1") }
        // Binds the in-memory service to SERVICE, whose own resolve always throws; the invite
        // service is expected to reach talk through it.
        ServiceLocator.register(app, TalkServiceProvider.SERVICE, talk)
        val service = ServiceLocator.get(app, GroupInviteService.PROVIDER) as GroupInviteService
        assertTrue((service.inviteMembers(setOf("u1", "u2"), InviteTarget("g1")) as Result<*>).isSuccess)
        assertTrue((service.invite("u3", InviteRequest("g1")) as Result<*>).isSuccess)
        // Invitees from both calls accumulate in the talk service and in the cache for g1.
        assertEquals(setOf("u1", "u2", "u3"), talk.invitees("g1"))
        assertEquals(setOf("u1", "u2", "u3"), service.inviteCache.get("g1"))
        // g2 was never added to the in-memory groups, so the talk service refuses it and the cache
        // for g2 stays an empty set.
        val refused = service.inviteMembers(setOf("u4"), InviteTarget("g2")) as Result<*>
        assertTrue(refused.exceptionOrNull() is TalkException)
        assertEquals(emptySet<String>(), service.inviteCache.get("g2"))
    }

    @Test
    fun onboardingPagesResolveThroughTheAppsResources() {
        val pages = OnboardingPage.values()
        // values() lists pages in declaration order, so the lists are compared in that order.
        assertEquals(listOf("Plan together", "Never miss a plan"), pages.map { app.getString(it.titleTextResId) })
        assertEquals(listOf("calendar_onboarding_1.png", "calendar_onboarding_2.png"), pages.map { app.getString(it.imageFileNameTextResId) })
        pages.forEach {
            assertTrue(app.getString(it.descriptionTextResId).isNotEmpty())
            assertEquals(64, app.getDrawable(it.placeholderImageResId)!!.intrinsicWidth)
        }
    }
}
