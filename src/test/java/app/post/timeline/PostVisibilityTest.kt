/*
 * Two tests of post cards against FeedsServer. The first sets a post to ONLY_MYSELF through
 * PostVisibilityUpdater. It then fetches the post again through
 * AiGenerateLoader.fetchTimelinePosts and checks that its visibility came back changed. The second
 * fetches a post the same way and binds it into a TextPostTimelineViewHolder on an
 * ExposureComposeView. It then changes the vote on the same object, binds again, forces layout and
 * searches the Compose semantics text for the new count.
 */
package app.post.timeline

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.posts.AiGenerateLoader
import com.talribex.community.common.ExposureComposeView
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.post.PostTimelineListener
import com.talribex.community.post.TextPostTimelineViewHolder
import com.talribex.community.service.model.AIGenerateInfoOut
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostUpdateVisibility
import com.talribex.community.service.model.PostVisibility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Job 12: a post card's visibility change, read back as the feed refetches its posts; a text card shows its post's changes. */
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
        // The listener's callbacks do nothing; only fetchTimelinePosts's own callbacks carry
        // results.
        val loader = AiGenerateLoader(object : AiGenerateLoader.AiGenerateListener {
            override fun onFetchSuccess(info: AIGenerateInfoOut) {}
            override fun onRunnableEvent() {}
        })
        loader.fetchTimelinePosts(listOf(post.id), { fetched = it }, { throw it })
        FeedsServer.await { fetched != null }
        assertEquals(PostVisibility.ONLY_MYSELF, fetched!!.single().visibility)
    }

    @Test
    fun aTextCardBoundAgainShowsItsPostsNewVotes() {
        FeedsServer.initApp()
        val post = FeedsServer.post(FeedsServer.signIn(), "mine")
        var fetched: List<PostTimeline>? = null
        AiGenerateLoader(object : AiGenerateLoader.AiGenerateListener {
            override fun onFetchSuccess(info: AIGenerateInfoOut) {}
            override fun onRunnableEvent() {}
        }).fetchTimelinePosts(listOf(post.id), { fetched = it }, { throw it })
        FeedsServer.await { fetched != null }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val card = ExposureComposeView(activity).also { activity.setContentView(it) }
        val holder = TextPostTimelineViewHolder(card)
        // The proxy answers every PostTimelineListener call with null, so the holder can call it
        // freely; a method with a primitive return type would throw NullPointerException on
        // unboxing.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PostTimelineListener::class.java)) { _, _, _ -> null } as PostTimelineListener

        holder.bind(fetched!!.single(), listener, true)
        // The same PostTimeline instance bound first is changed, so the second bind must redraw
        // from the object's current values.
        fetched!!.single().vote = 7
        holder.bind(fetched!!.single(), listener, true)
        // The cast relies on the card's first child being its Compose root view.
        val root = card.getChildAt(0) as ViewRootForTest
        // Composition and layout are run now, so the semantics reflect the second bind.
        root.measureAndLayoutForTest()
        // getAllSemanticsNodes(true) returns merged nodes; each node's Text list is flattened, and
        // a node without one adds nothing.
        val texts = root.semanticsOwner.getAllSemanticsNodes(true).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
        // A vote of 7 must show up as the text "7" somewhere on the card.
        assertTrue(texts.any { it.text == "7" })
    }
}
