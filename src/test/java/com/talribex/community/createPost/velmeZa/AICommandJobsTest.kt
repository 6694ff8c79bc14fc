/*
 * Each test signs in, hosts an AI command fragment in Host, and then either submits a prompt and
 * reads the resulting post back through the service, or opens one of the editor's sheets and
 * checks how it draws or scrolls. acgEditor loads the server's ACG settings for
 * State.AI_ILLUSTRATION into the editor's view model before returning it. await turns a Retrofit
 * call into its data by enqueuing it and waiting on FeedsServer until the callback has stored a
 * result. Compose content is read as semantics nodes from FeedsServer.nodes, and frames are
 * advanced with FeedsServer.awaitFrames.
 */
package com.talribex.community.createPost.velmeZa

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.ext.junit.runners.AndroidJUnit4
import api.DomoServiceFactory
import app.prirozo.EditorImageAsset
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.createPost.velmeZa.fragment.DomoVelmeZaCommandFragment
import com.talribex.community.createPost.velmeZa.fragment.DomoVelmeZaAvatarCommandFragment
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.model.PostType
import com.talribex.community.service.model.AIGenerateInfoIn
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.usercenter.UserCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import retrofit2.Call
import stubs.server.DomoServerStub
import stubs.server.State
import velmeza.ReferenceImage
import kotlin.math.roundToInt

/** Job 25: the prompt typed in an AI editor becomes an AI post whose parameters the params sheet reads back. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class AICommandJobsTest {
    @Before
    fun start() {
        FeedsServer.start()
        FeedsServer.initApp()
    }

    @After
    fun stop() = FeedsServer.stop()

    /**
     * The Material theme is set before super.onCreate, so it is in place when the hosted fragments
     * inflate Material views.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /** The ACG editor on a host, with the server's ACG settings that its screen loads. */
    private fun acgEditor(): Pair<Host, DomoVelmeZaCommandFragment> {
        val service = DomoServiceFactory.createDomoService(UserCenter.instance.currentUser!!.token!!)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val editor = DomoVelmeZaCommandFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()
        // The settings are fetched after the fragment is committed and then pushed into its view
        // model. Tests that read the price or open a sheet therefore find them already set.
        editor.viewModel.setPostVelmeZaOut(service.getVelmeZaAcgConfig(State.AI_ILLUSTRATION).await())
        return host to editor
    }

    private fun <T> Call<DomoResult<T>>.await(): T {
        var result: T? = null
        // The result is held in a local variable set by the callback. A null body throws inside
        // onResponse, and a failed call throws an AssertionError carrying the cause. A call whose
        // data is null never satisfies the wait, because the wait only ends on a non-null result.
        enqueue(object : retrofit2.Callback<DomoResult<T>> {
            override fun onResponse(call: Call<DomoResult<T>>, response: retrofit2.Response<DomoResult<T>>) {
                result = response.body()!!.data
            }

            override fun onFailure(call: Call<DomoResult<T>>, t: Throwable) = throw AssertionError(t)
        })
        FeedsServer.await { result != null }
        return result!!
    }

    @Test
    fun anAvatarPromptBecomesAnAIPost() {
        FeedsServer.signIn().coins = 1
        val token = UserCenter.instance.currentUser!!.token!!
        val aiCommunity = DomoServerStub.state.communities.values.first { it.ai }.id
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val editor = DomoVelmeZaAvatarCommandFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()

        editor.viewModel.setTitle("a cat in a hat")
        // With only a title set, validData must return null before the post is submitted.
        assertEquals(null, editor.validData())
        var posted: PostTimeline? = null
        // The success callback stores the post, and the error callback fails the test with the
        // server's error.
        editor.submitPost(token, aiCommunity, { posted = it }, { error, _ -> throw AssertionError(error) })
        FeedsServer.await { posted != null }

        assertEquals("a cat in a hat", posted!!.title)
        assertNotNull(posted!!.generateInfo)
        // The title is checked twice: once on the created post, and again on the AI parameters
        // fetched separately for that post.
        val params = DomoServiceFactory.createDomoService(token).getPostAIParams(posted!!.postId).await()
        assertEquals("a cat in a hat", params.title)
    }

    /** Jobs 25, 30: the ACG editor's price counts the reference image; the request becomes an image post with its picture and parameters. */
    @Test
    fun aPromptWithAReferenceImageBecomesAnImagePost() {
        // Two coins is exactly the price asserted below. The later check that coins are 0 shows
        // that the whole price was taken.
        val me = FeedsServer.signIn().apply { coins = 2 }
        val token = UserCenter.instance.currentUser!!.token!!
        val service = DomoServiceFactory.createDomoService(token)
        val editor = acgEditor().second
        val reference = DomoImage(Uri.parse(DomoServerStub.baseUrl() + "oss/reference.png"), 512, 512)
        editor.viewModel.setReferenceImage(ReferenceImage(EditorImageAsset(reference, null), null))
        editor.viewModel.setTitle("a fox")
        assertEquals(2, editor.getDomoCoinsPrice())
        // The prompt becomes the post's title: its counter counts down from a post title's limit ("a fox" weighs 2.5, so 3).
        fun texts() = FeedsServer.nodes(editor.requireView()).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        // The wait is on the editable text "a fox" in the semantics tree, so the counter is read
        // only once the title has reached the screen. texts() lists every Text value and serves as
        // the failure message.
        FeedsServer.awaitFrames { FeedsServer.nodes(editor.requireView()).any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "a fox" } }
        assertTrue(texts().toString(), "${InputLimits.MAX_TITLE_LENGTH - 3}" in texts())

        var posted: PostTimeline? = null
        // Here the post goes to State.AI_ILLUSTRATION as the community id, not to the first AI
        // community in the state.
        editor.submitPost(token, State.AI_ILLUSTRATION, { posted = it }, { error, _ -> throw AssertionError(error) })
        FeedsServer.await { posted != null }
        assertEquals(0 to PostType.IMAGE, me.coins to posted!!.postType)
        // Generation info for the post is fetched twice before the detail is read. The detail must
        // then hold one image, and the AI parameters must keep the reference image's URL.
        repeat(2) { service.getAIGenerateInfo(AIGenerateInfoIn(listOf(posted!!.postId))).await() }
        assertEquals(1, service.fetchPostDetail(posted!!.postId).await().images!!.size)
        assertEquals(reference.url, service.getPostAIParams(posted!!.postId).await().image!!.url)
    }

    /** Job 25: on the size sheet, at three pixels a dp, the UltraPix tip's dot stands centred on the tip's first line. */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSizeSheetsTipDotIsCentredOnItsFirstLine() {
        FeedsServer.signIn()
        val (host, editor) = acgEditor()
        editor.onClickSize()
        val tip = host.getString(R.string.ai_artwork_resolution_picker_ultrapix_tips_text)
        // tipNode returns null while no dialog is shown or no node's text starts with the tip. It
        // is searched again on each call, because the wait and the later reads each need the
        // current node.
        fun tipNode() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { FeedsServer.nodes(it) }
            ?.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith(tip) } }
        FeedsServer.awaitFrames { tipNode() != null }
        repeat(5) { FeedsServer.awaitFrames { true } } // the measured line moves the dot on the next frames
        val sheet = ShadowDialog.getLatestDialog()!!.window!!.decorView
        val bounds = tipNode()!!.boundsInWindow
        val layout = mutableListOf<TextLayoutResult>().also { tipNode()!!.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        val picture = Bitmap.createBitmap(sheet.width, sheet.height, Bitmap.Config.ARGB_8888).also { sheet.draw(Canvas(it)) }
        // The dot is 4dp wide and ends 8dp before the text: its middle column, from the text's top down.
        val dp = host.resources.displayMetrics.density
        // The sampled column is 8dp of gap plus half of the 4dp dot, so 10dp left of the text. At
        // xxhdpi, where density is 3, that is 30 pixels left of bounds.left.
        val x = (bounds.left - 10 * dp).roundToInt()
        // The scan runs from the text's top to 20dp below its bottom, capped at the bitmap's
        // height. It keeps only the rows whose pixel has exactly the text colour.
        val dot = (bounds.top.toInt() until minOf(picture.height, (bounds.bottom + 20 * dp).toInt()))
            .filter { picture.getPixel(x, it) == host.getColor(R.color.domo_gunmetal_and_white_text_color) }
        assertEquals(bounds.top + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2, (dot.first() + dot.last() + 1) / 2f, dp)
    }

    /** Job 25: at the default 320x470 the advanced settings sheet scrolls up to its Confirm, whose tap closes the sheet. */
    @Test
    fun theAdvancedSettingsConfirmIsReachedInAShortWindow() {
        FeedsServer.signIn()
        val editor = acgEditor().second
        editor.onClickAdvancedSettings()
        FeedsServer.awaitFrames { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog()!!.window!!.decorView
        // Every touch lands at the view's horizontal middle, so only y varies across the swipe and
        // the tap.
        fun View.touch(action: Int, y: Float) = FeedsServer.touch(this, action, width / 2f, y)
        // A swipe up over the settings.
        sheet.touch(MotionEvent.ACTION_DOWN, sheet.height * 0.8f)
        // Ten moves of 6% of the height each take the finger from 80% to 20%, with a frame run
        // before each move. On a 470-pixel sheet, the finger ends about 282 pixels higher.
        for (i in 1..10) { FeedsServer.awaitFrames { true }; sheet.touch(MotionEvent.ACTION_MOVE, sheet.height * (0.8f - 0.06f * i)) }
        sheet.touch(MotionEvent.ACTION_UP, sheet.height * 0.2f)
        FeedsServer.awaitFrames { true }
        val confirm = FeedsServer.nodes(sheet).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Confirm" } }.boundsInWindow
        // Confirm must have a height and must end at or above the sheet's bottom edge, meaning it
        // is scrolled fully into the window.
        assertTrue("$confirm in ${sheet.width}x${sheet.height}", confirm.height > 0 && confirm.bottom <= sheet.height)
        // The tap is a down and an up at Confirm's centre height, with no move in between.
        sheet.touch(MotionEvent.ACTION_DOWN, confirm.center.y)
        sheet.touch(MotionEvent.ACTION_UP, confirm.center.y)
        FeedsServer.awaitFrames { true }
        // The sheet counts as closed once the editor's child fragment manager holds no fragments.
        assertEquals(0, editor.childFragmentManager.fragments.size)
    }
}
