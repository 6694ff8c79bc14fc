/*
 * Taps the first share target from two places, the share card page and a post detail's share
 * dialog, and checks that the latest toast shows the not-installed message of
 * ShareTarget.WECHAT_SESSION. toastText reads the text view of the toast's custom layout. tapFirst
 * lays out the list by hand so its first child exists before it is clicked.
 */
package com.talribex.community.share

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.share.ShareTargetKind
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.post.detail.PostDetailFragment
import com.talribex.community.post.detail.PostDetailFragmentArgs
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

/** Jobs 77/78: sharing to a platform whose app is not installed (WeChat, here) says so. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class ShareNotInstalledTest {
    @Before
    fun start() {
        FeedsServer.start()
        FeedsServer.initApp()
    }

    @After
    fun stop() = FeedsServer.stop()

    /**
     * Returns null when no toast was shown or its view lacks that text view, so the assertion
     * fails instead of throwing.
     */
    private fun toastText() =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.talribex.uikit.R.id.text_view)?.text?.toString()

    private fun tapFirst(platforms: RecyclerView) {
        // Measure and layout are needed before getChildAt(0) has a child to click.
        platforms.measure(0, 0); platforms.layout(0, 0, 1080, 400)
        platforms.getChildAt(0).performClick()
    }

    @Test
    fun theShareCardPageSaysWeChatIsNotInstalled() {
        val start = DomoShareImageActivity.createIntent(ApplicationProvider.getApplicationContext(), ShareTargetKind.USER)
        val share = Robolectric.buildActivity(DomoShareImageActivity::class.java, start).setup().get()
        tapFirst(share.findViewById(R.id.recycler_view))
        // The first target in the list is ShareTarget.WECHAT_SESSION, and the message is taken
        // from that target, not hard-coded.
        assertEquals(ShareTarget.WECHAT_SESSION.getNotInstalledMessage(share), toastText())
    }

    @Test
    fun thePostDetailShareSaysWeChatIsNotInstalled() {
        val post = FeedsServer.post(FeedsServer.signIn(), "mine")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = PostDetailFragment().apply { arguments = PostDetailFragmentArgs(post.id).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Idles the main looper and sleeps 10 ms about 100 times, roughly one second in total, so
        // the post detail's background load can deliver to the main thread.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // Opens the share dialog that tapFirst reads from ShadowDialog.
        page.onClickShareButton(post.id)
        tapFirst(ShadowDialog.getLatestDialog().findViewById(R.id.auths_way_recycler_view))
        // Runs the main-thread work queued by the tap so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ShareTarget.WECHAT_SESSION.getNotInstalledMessage(activity), toastText())
    }
}
