package com.talribex.community

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import timeline.FollowingTimelinePresenter

/** Job 5: the home tab's following feed lists the posts of the users the signed-in user follows, and no others. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class HomeTabFeedsTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun followingFeedListsOnlyFollowedUsersPosts() {
        val me = FeedsServer.signIn()
        val followed = FeedsServer.newUser()
        me.following += followed.uid
        FeedsServer.post(followed, "followed")
        FeedsServer.post(FeedsServer.newUser(), "stranger")

        var titles: List<String>? = null
        FollowingTimelinePresenter().fetchData(0, "NEWEST", null, null, null, { posts -> titles = posts.map { it.title } }, { throw it }, null)
        FeedsServer.await { titles != null }

        assertEquals(listOf("followed"), titles)
    }
}
