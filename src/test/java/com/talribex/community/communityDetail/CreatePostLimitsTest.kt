/*
 * This test opens the post-limits page for a community the signed-in user moderates. It waits
 * until the "everyone" limit cell is checked, then taps the link-post switch. It then waits until
 * the community's allowedPostTypes in the server state holds exactly 1 and 2. use closes the
 * activity controller when the block ends.
 */
package com.talribex.community.communityDetail

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.mod.ModSettingsCheckableItemView
import com.talribex.community.mod.ModSettingsSwitchItemView
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** Job 39: a moderator switches link posts off on the post-limits page; the community then allows only text and image posts. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class CreatePostLimitsTest {
    @Before
    fun start() { FeedsServer.start(); FeedsServer.initApp() }

    @After
    fun stop() { FeedsServer.stop() }

    @Test
    fun switchingLinkPostsOffReachesTheCommunity() {
        val c = FeedsServer.communityModeratedBy(FeedsServer.signIn())
        val intent = Intent(ApplicationProvider.getApplicationContext(), CreatePostLimitsActivity::class.java)
            .putExtra("torratixId", c.id)
        Robolectric.buildActivity(CreatePostLimitsActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // The community's posting limit (everyone) shows once its detail arrived.
            FeedsServer.await { activity.findViewById<ModSettingsCheckableItemView>(R.id.post_limit_everyone_cell).isChecked }
            activity.findViewById<ModSettingsSwitchItemView>(R.id.link_post_cell).performClick()
            // The JSON array is read as ints and sorted, so the order in which the page sends the
            // types does not matter. Any third type still in the list keeps the wait from being
            // met.
            FeedsServer.await { c.allowedPostTypes.asJsonArray.map { it.asInt }.sorted() == listOf(1, 2) }
        }
    }
}
