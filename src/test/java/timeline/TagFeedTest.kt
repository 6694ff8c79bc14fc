/*
 * Checks that a community feed filtered by the content tag "t1" returns only the posts that carry
 * that tag. The first test calls the presenter's fetchData directly, and the second hosts the tag
 * timeline fragment in a Robolectric activity. Each test starts FeedsServer before it runs and
 * stops it afterwards. In between, Choreographer frames are paused so the shimmer's endless frame
 * requests cannot keep the looper busy. Both tests seed one tagged post and one plain post, then
 * wait through FeedsServer.awaitFrames for their condition. A result of exactly "tagged" therefore
 * shows that the filter dropped the plain post.
 */
package timeline

import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.talribex.community.service.model.CommunityTagPermissionType
import com.talribex.community.service.model.TorratixTagColor
import com.talribex.community.service.model.TorratixTagOut
import com.talribex.community.timeline.TorratixTagTimelineFragment
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.DomoServerStub

/** Job 13: a community's feed filtered by one content tag lists only the posts with that tag, also on the tag's page. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class TagFeedTest {
    @Before
    fun start() {
        FeedsServer.start()
        // Frames wait for the clock: the feed's loading shimmer asks for frames without end.
        ShadowChoreographer.setPaused(true)
    }

    /**
     * Holds the activity controller only so that stop() can tear the activity down. It stays null
     * in the presenter-only test.
     */
    private var host: ActivityController<FragmentActivity>? = null

    @After
    fun stop() {
        // The activity is paused, stopped and destroyed before frames resume and the server stops.
        // When host is null, as in the first test, the safe calls skip teardown entirely.
        host?.pause()?.stop()?.destroy()
        // setPaused is static Robolectric state, so it is reset here to keep it from leaking into
        // other test classes.
        ShadowChoreographer.setPaused(false)
        FeedsServer.stop()
    }

    @Test
    fun onlyTaggedPostsAreListed() {
        val me = FeedsServer.signIn()
        // The tag ids are set on the returned post after it has been created. The filter only sees
        // them if the server reads tagIds when the feed is fetched.
        val tagged = FeedsServer.post(me, "tagged").apply { tagIds = listOf("t1") }
        FeedsServer.post(me, "plain")

        var titles: List<String>? = null
        // The tag id "t1" is the fifth argument. The success callback records the post titles, and
        // the error callback rethrows the failure.
        TorratixPostTimelinePresenter(tagged.community)
            .fetchData(0, "HOT", null, null, "t1", { posts -> titles = posts.map { it.title } }, { throw it }, null)
        // titles stays null until the success callback runs, so the wait ends on the first answer,
        // even an empty one. The assertion below then tells the two apart.
        FeedsServer.awaitFrames { titles != null }

        // Exactly one title is expected, so a plain post that leaks through would make the list
        // ["tagged", "plain"] and fail.
        assertEquals(listOf("tagged"), titles)
    }

    @Test
    fun theTagPageListsOnlyTaggedPosts() {
        val me = FeedsServer.signIn()
        val tagged = FeedsServer.post(me, "tagged").apply { tagIds = listOf("t1") }
        FeedsServer.post(me, "plain")
        // Registers tag "t1" with the same id in the stub server's community, so the tag shown on
        // the page exists server-side. getValue throws if the community is missing.
        DomoServerStub.state.communities.getValue(tagged.community).tags += JsonObject().apply { addProperty("id", "t1"); addProperty("name", "Kittens") }
        val tag = TorratixTagOut("t1", "Kittens", TorratixTagColor.RED, CommunityTagPermissionType.ALL, 0)
        val page = TorratixTagTimelineFragment.newInstance(tagged.community, tag)
        // setup() drives the activity to resumed, and keeping its controller in host lets stop()
        // destroy it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { host = it }.get()
        // commitNow attaches the fragment synchronously, so it is already loading when the wait
        // below begins.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        // Waits until the adapter holds data, then checks that those posts are only the tagged
        // one.
        FeedsServer.awaitFrames { !page.postsListAdapter.isDataEmpty }
        assertEquals(listOf("tagged"), page.postsListAdapter.posts.map { it.title })
    }
}
