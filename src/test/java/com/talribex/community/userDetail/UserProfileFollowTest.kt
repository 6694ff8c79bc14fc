package com.talribex.community.userDetail

import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.navigationStackActivity.DomoUserDetailActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** Job 46: another user's profile, opened in its own stack, loads that user and follows them. */
@RunWith(AndroidJUnit4::class)
class UserProfileFollowTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun theOpenedProfileFollowsItsUser() {
        val me = FeedsServer.signIn()
        val other = FeedsServer.newUser()
        val intent = DomoUserDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), other.uid)
        val activity = Robolectric.buildActivity(DomoUserDetailActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val page = host.childFragmentManager.primaryNavigationFragment as UserDetailFragment

        // The follow button does nothing until the profile has loaded, so it is pressed until it takes.
        FeedsServer.await {
            page.onClickFollowButton(true)
            other.uid in me.following
        }
    }
}
