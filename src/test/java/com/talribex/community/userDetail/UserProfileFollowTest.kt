package com.talribex.community.userDetail

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.navigationStackActivity.DomoUserDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Job 46: another user's profile, opened in its own stack, shows its two tabs, loads that user and follows them. */
@RunWith(AndroidJUnit4::class)
class UserProfileFollowTest {
    private var controller: ActivityController<DomoUserDetailActivity>? = null

    /** The Posts tab's loading shimmer never lets a frame run end: frames wait for the clock. */
    @Before
    fun start() {
        FeedsServer.start()
        ShadowChoreographer.setPaused(true)
    }

    /** The page and its shimmer are closed and the clock let go, so that no frame is left waiting. */
    @After
    fun stop() {
        controller?.destroy()
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        FeedsServer.stop()
    }

    @Test
    fun theOpenedProfileFollowsItsUser() {
        val me = FeedsServer.signIn()
        val other = FeedsServer.newUser()
        val intent = DomoUserDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), other.uid)
        val activity = Robolectric.buildActivity(DomoUserDetailActivity::class.java, intent).setup().also { controller = it }.get()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val page = host.childFragmentManager.primaryNavigationFragment as UserDetailFragment
        assertEquals(2, page.tabLayout.tabCount)

        // The follow button does nothing until the profile has loaded, so it is pressed until it takes.
        FeedsServer.await {
            page.onClickFollowButton(true)
            other.uid in me.following
        }
    }
}
