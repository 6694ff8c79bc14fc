/*
 * Opens AIOpenPoseEditorActivity with the intent built by its own ResultContract, then works its
 * Compose UI through the semantics nodes returned by FeedsServer.nodes. The first test takes the
 * text node of the Done label, gets its text layout to count lines and checks its bounds against
 * the window. It then clicks Done and expects the activity to finish with RESULT_OK. The second
 * test taps the landscape orientation control, then Done, and decodes the returned image to check
 * its shape. Both tests ask Compose for a frame before building the activity and advance the main
 * looper after each step, so composition and layout have run.
 */
package com.talribex.community.createPost.velmeZa.openpose

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.VelmeZaOrientation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Job 27's OpenPose editor at Robolectric's default (narrow) size: Done shows whole inside the window and hands the pose back, its picture in the orientation chosen. */
// Native graphics: the words are measured with real fonts.
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class AIOpenPoseDoneTest {
    /**
     * Matches only when one of the node's Text entries equals word exactly. A node without Text
     * semantics gives an empty list and never matches.
     */
    private fun SemanticsNode.reads(word: String) = config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == word }

    @Test
    fun doneShowsOnOneLineInsideTheWindowAndReturnsThePose() {
        FeedsServer.askComposeForAFrame()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The pair 16 to 9 is passed with no orientation, unlike the second test, which passes
        // PORTRAIT in the same place.
        val intent = AIOpenPoseEditorActivity.ResultContract().createIntent(context, AIOpenPoseEditorActivity.Params(16 to 9, null, null))
        val editor = Robolectric.buildActivity(AIOpenPoseEditorActivity::class.java, intent).setup().get()
        // Advancing the main looper by 100 ms lets the first composition and layout run before the
        // tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val root = editor.window.decorView
        val done = context.getString(R.string.ai_open_pose_complete)

        // The Done label appears on two nodes: the one carrying GetTextLayoutResult, found here,
        // and the clickable one, found below with the default nodes call. single fails if no node
        // matches or if more than one does.
        val text = FeedsServer.nodes(root, false).single { it.reads(done) && SemanticsActions.GetTextLayoutResult in it.config }
        // The action fills the list it is given. The single result's lineCount of 1 shows that the
        // label did not wrap at the default narrow width.
        val layout = mutableListOf<TextLayoutResult>().also { text.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single()
        assertEquals(1, layout.lineCount)
        val at = text.positionInWindow
        // On failure, the message prints the position, the size and the window size. For example,
        // x = 300 with width 80 in a 360-wide window fails, because 380 > 360.
        assertTrue("$at ${text.size} in ${root.width}x${root.height}", text.size.width > 0 && at.x >= 0 &&
            at.x + text.size.width <= root.width && at.y + text.size.height <= root.height)

        // OnClick is invoked directly on the semantics node, so this step does not depend on where
        // the node is on screen.
        FeedsServer.nodes(root).single { it.reads(done) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(editor.isFinishing)
        // The result code is read from the shadow, because Activity keeps it private.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    }

    /** Landscape chosen in an editor opened in portrait: the pose picture Done exports is wider than tall. */
    @Test
    fun landscapeGivesAPosePictureWiderThanTall() {
        FeedsServer.askComposeForAFrame()
        FeedsServer.forgetFileProviderRoots()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The pair 3 to 2 is opened in PORTRAIT, so choosing landscape below has to change the
        // exported shape.
        val intent = AIOpenPoseEditorActivity.ResultContract().createIntent(context, AIOpenPoseEditorActivity.Params(3 to 2, VelmeZaOrientation.PORTRAIT, null))
        val editor = Robolectric.buildActivity(AIOpenPoseEditorActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        fun tap(which: (SemanticsNode) -> Boolean) {
            FeedsServer.nodes(editor.window.decorView).single { which(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // The orientation buttons are found by a content description equal to the enum name.
        // Renaming LANDSCAPE therefore changes which node matches.
        tap { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf(VelmeZaOrientation.LANDSCAPE.name) }
        tap { it.reads(context.getString(R.string.ai_open_pose_complete)) }

        // The !! fails the test if Done did not return an image URI under RESULT_IMAGE_URL.
        val uri = shadowOf(editor).resultIntent.getParcelableExtra(AIOpenPoseEditorActivity.RESULT_IMAGE_URL, Uri::class.java)!!
        // The image is decoded through the content resolver, the same way a caller of the contract
        // would open it; use closes the stream.
        val picture = context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        // For example, 1200x800 passes and 800x1200 fails. The message prints the decoded size.
        assertTrue("${picture.width}x${picture.height}", picture.width > picture.height)
    }
}
