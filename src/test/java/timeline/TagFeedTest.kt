package timeline

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Job 13: a community's feed filtered by one content tag lists only the posts with that tag. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class TagFeedTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun onlyTaggedPostsAreListed() {
        val me = FeedsServer.signIn()
        val tagged = FeedsServer.post(me, "tagged").apply { tagIds = listOf("t1") }
        FeedsServer.post(me, "plain")

        var titles: List<String>? = null
        TorratixPostTimelinePresenter(tagged.community)
            .fetchData(0, "HOT", null, null, "t1", { posts -> titles = posts.map { it.title } }, { throw it }, null)
        FeedsServer.await { titles != null }

        assertEquals(listOf("tagged"), titles)
    }
}
