package app.post.timeline

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.posts.AiGenerateLoader
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.AIGenerateInfoOut
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostUpdateVisibility
import com.talribex.community.service.model.PostVisibility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Job 12: a post card's visibility change, read back as the feed refetches its posts. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class PostVisibilityTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun makingAPostPrivateIsWhatTheServerGivesBack() {
        val post = FeedsServer.post(FeedsServer.signIn(), "mine")

        var updated = false
        PostVisibilityUpdater.updateVisibility(null, PostUpdateVisibility(post.id, PostVisibility.ONLY_MYSELF), { updated = true }, { throw AssertionError("update failed") })
        FeedsServer.await { updated }

        var fetched: List<PostTimeline>? = null
        val loader = AiGenerateLoader(object : AiGenerateLoader.AiGenerateListener {
            override fun onFetchSuccess(info: AIGenerateInfoOut) {}
            override fun onRunnableEvent() {}
        })
        loader.fetchTimelinePosts(listOf(post.id), { fetched = it }, { throw it })
        FeedsServer.await { fetched != null }
        assertEquals(PostVisibility.ONLY_MYSELF, fetched!!.single().visibility)
    }
}
