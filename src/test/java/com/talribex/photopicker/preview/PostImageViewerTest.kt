package com.talribex.photopicker.preview

import android.Manifest
import android.app.Application
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.post.ImagesPlayerView
import com.talribex.community.post.detail.PostDetailFragment
import com.talribex.community.post.detail.PostDetailFragmentArgs
import com.talribex.community.usercenter.UserCenter
import api.DomoServiceFactory
import config.AppEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.DomoServerStub
import stubs.server.Post
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Job 15: a tap on a post's image opens the full-screen viewer on that image; paged on to the
 * second image, its save button puts that image in the gallery, storage access being granted.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PostImageViewerTest {
    @Before
    fun start() {
        FeedsServer.start()
        FeedsServer.initApp()
    }

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun tappedImageOpensTheViewerAndTheSecondPageIsSaved() {
        val viewer = openViewer(imagePost(null, "red.png" to 0xCC0000, "blue.png" to 0x0000CC))
        val pager = viewer.window.decorView.find(ViewPager2::class.java)!!
        assertEquals(0 to 2, pager.currentItem to pager.adapter!!.itemCount)
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2/2", viewer.findViewById<TextView>(R.id.page_detail_text).text.toString())

        viewer.findViewById<View>(R.id.save_button).performClick()
        val saved = waitFor { shadowOf(viewer.contentResolver).insertStatements.firstOrNull()?.contentValues }
        assertEquals("blue.png", saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE))
    }

    /** A post with a video: the save button offers the MP4, which is downloaded (CommunityApi.downloadFile) to the gallery. */
    @Test
    fun videoPostSavesItsDownloadedVideo() {
        DomoServerStub.state.uploads["uploads/post-videos/clip.mp4"] = "video/mp4" to ByteArray(2048) { it.toByte() }
        val video = "${AppEnvironment.domoServer}oss/uploads/post-videos/clip.mp4"
        val viewer = openViewer(imagePost(video, "cover.png" to 0x00CC00))

        viewer.findViewById<View>(R.id.save_button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.save_to_mp4_button).performClick()
        val saved = waitFor { shadowOf(viewer.contentResolver).insertStatements.firstOrNull()?.contentValues }
        assertEquals("clip.mp4", saved.getAsString(MediaStore.Video.Media.DISPLAY_NAME))
        assertEquals("video/mp4", saved.getAsString(MediaStore.Video.Media.MIME_TYPE))
        // The file is written off the main thread; the saved toast (not an earlier one) ends it.
        val savedText = viewer.getString(R.string.domo_share_save_photo_library_success)
        waitFor { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text_view)?.text?.takeIf { it == savedText } }
    }

    /**
     * Opens [post] on the detail page, as a signed-in user with storage access, with the page's
     * image player (PostDetailView's AndroidView) bound to the post's detail, and taps its first
     * image; answers the viewer that the tap starts.
     */
    private fun openViewer(post: Post): PreviewActivity {
        FeedsServer.signIn()
        val token = UserCenter.instance.getCurrentUser()!!.token!!
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = PostDetailFragment().apply { arguments = PostDetailFragmentArgs(post.id).toBundle() }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val detail = DomoServiceFactory.createDomoService(token).fetchPostDetail(post.id).execute().body()!!.data
        val player = ImagesPlayerView(host).apply { setData(detail, page) { _, _, _ -> } }
        host.addContentView(player, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400))
        waitFor { player.find(RecyclerView::class.java)?.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, host.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
        return Robolectric.buildActivity(PreviewActivity::class.java, started).setup().get()
    }

    /** An image post by a new user, with [video] if given, whose images, one plain colour each, the server serves. */
    private fun imagePost(video: String?, vararg images: Pair<String, Int>): Post {
        val state = DomoServerStub.state
        val list = JsonArray()
        for ((name, colour) in images) {
            val picture = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
            picture.createGraphics().apply { color = java.awt.Color(colour); fillRect(0, 0, 64, 48); dispose() }
            state.uploads["uploads/post-images/$name"] = "image/png" to ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
            list.add(JsonObject().apply {
                addProperty("url", "${AppEnvironment.domoServer}oss/uploads/post-images/$name")
                addProperty("width", 64); addProperty("height", 48)
            })
        }
        val body = JsonObject().apply {
            addProperty("title", "pictures"); add("images", list)
            video?.let { add("video", JsonObject().apply { addProperty("url", it); addProperty("width", 64); addProperty("height", 48) }) }
        }
        val author = FeedsServer.newUser()
        return Post(state.newId(), author.uid, state.communities.keys.first(), 2, body).also { state.posts[it.id] = it }
    }

    /** Runs the main looper, frames included, until [found] gives a value. */
    private fun <T : Any> waitFor(found: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            found()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("not shown")
    }

    private fun <T : View> View.find(type: Class<T>): T? {
        if (type.isInstance(this)) return type.cast(this)
        if (this !is ViewGroup) return null
        for (i in 0 until childCount) getChildAt(i).find(type)?.let { return it }
        return null
    }
}
