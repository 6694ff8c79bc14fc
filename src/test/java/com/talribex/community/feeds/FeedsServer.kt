package com.talribex.community.feeds

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics.CommunityHost
import analytics.ShareService
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.navigationStackActivity.DomoCommunityDetailActivity
import com.google.gson.JsonObject
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.usercenter.model.DomoUser
import com.talribex.community.usercenter.model.LoginWay
import config.AppEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.Community
import stubs.server.DomoServerStub
import stubs.server.Moderator
import stubs.server.Post
import stubs.server.User
import upload.OssUploader
import java.time.Duration
import java.util.Date
import kotlin.coroutines.ContinuationInterceptor

/** The server stand-in for the feed tests: its users and posts, and the app signed in as one user. */
object FeedsServer {
    fun start() {
        askComposeForAFrame()
        AppEnvironment.domoServer = "http://127.0.0.1:${DomoServerStub.start(0)}/"
        // the stand-in answers the smart-link service's calls too
        AppEnvironment.lanroraServer = AppEnvironment.domoServer
    }

    /**
     * Compose's UI dispatcher is one for the JVM: when an earlier test ended while it waited for a frame, the sandbox's
     * reset dropped that frame and it asks for none again, so no recomposition runs. Ask anew.
     */
    fun askComposeForAFrame() {
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val frame = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(ui)
        ui.choreographer.postFrameCallback(frame as Choreographer.FrameCallback)
    }

    fun stop() {
        UserCenter.instance.setUser(null)
        // The sign-out's broadcast is delivered now: left pending, the next test's first local broadcast would deliver it.
        shadowOf(Looper.getMainLooper()).idle()
        DomoServerStub.stop()
    }

    fun newUser(): User {
        val state = DomoServerStub.state
        return User(1000 + state.users.size, "86", null).also { state.users[it.uid] = it }
    }

    /** A new server user that the app is signed in as. */
    fun signIn(): User {
        val user = newUser()
        val token = DomoServerStub.state.login(user).get("token").asString
        UserCenter.instance.setUser(
            DomoUser(
                user.uid, user.username, null, null, Date(), null, null, null, 0, 0, 0, LoginWay.PHONE, token,
                null, "86", null, null, null, null, null, null, null,
            )
        )
        return user
    }

    /** A new community, "Cats", that [moderator] heads. */
    fun communityModeratedBy(moderator: User): Community {
        val state = DomoServerStub.state
        val c = Community(state.newId(), "Cats", "", 1, "", moderator.uid).also { state.communities[it.id] = it }
        c.moderators += Moderator(moderator.uid, JsonObject(), "ACCEPTED")
        return c
    }

    /** [c]'s page -> its action button (Manage) -> the management cell [cell]; the caller closes the page. */
    fun openManageCell(c: Community, cell: Int): ActivityController<DomoCommunityDetailActivity> {
        val intent = DomoCommunityDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), c.id)
        val controller = Robolectric.buildActivity(DomoCommunityDetailActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        await { root.findViewById<TextView>(R.id.action_button_text_view)?.text?.isNotEmpty() == true }
        root.findViewById<View>(R.id.action_button).performClick()
        await { root.findViewById<View>(cell)?.isShown == true }
        root.findViewById<View>(cell).performClick()
        return controller
    }

    /** A text post by [author] in the first community. */
    fun post(author: User, title: String): Post {
        val state = DomoServerStub.state
        val body = JsonObject().apply { addProperty("title", title) }
        return Post(state.newId(), author.uid, state.communities.keys.first(), 1, body).also { state.posts[it.id] = it }
    }

    /** The Compose semantics nodes under [view] (merged or not). Robolectric draws no frames, and Compose measures (and composes lazy items) as it draws. */
    fun nodes(view: View, merged: Boolean = true): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.run { measureAndLayoutForTest(); semanticsOwner.getAllSemanticsNodes(merged) }
        is ViewGroup -> view.children.flatMap { nodes(it, merged) }.toList()
        else -> emptyList()
    }

    /** One touch event of [action] at ([x], [y]) in [view], dispatched as a finger's. */
    fun touch(view: View, action: Int, x: Float, y: Float) =
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0).also { view.dispatchTouchEvent(it) }.recycle()

    /** FileProvider keeps each authority's roots for the JVM: an earlier test's point at that test's own folder. */
    fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    /** Idles the main looper, where Retrofit answers, until [done] (about 20 s at most: a loaded or 2-core machine answers slowly). */
    fun await(done: () -> Boolean) {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("no answer from the server")
    }

    /** As [await], with the clock running 16 ms a turn: for pages whose frames wait for the clock (a paused choreographer). */
    fun awaitFrames(done: () -> Boolean) {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("no answer from the server")
    }

    /**
     * The user center and the community joined to this test's application as CommunityHost.initSdks
     * joins them, the AI communities being the stand-in's; the community keeps its first set-up for the run.
     */
    fun initApp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val server = Uri.parse(AppEnvironment.domoServer)
        UserCenter.init(app, server, null)
        val ai = DomoServerStub.state.communities.values.filter { it.ai }.map { it.id }
        val env = DimoCommunity.Env(server, server, 0, true, ai[0], ai[0], ai[0], ai[1], ai[0], ai[0], ai[0])
        DimoCommunity.initialize(app, env, "test", CommunityHost.instance, ShareService.instance, null, OssUploader, CommunityHost.instance)
        DimoCommunity.instance.context = app
    }
}
