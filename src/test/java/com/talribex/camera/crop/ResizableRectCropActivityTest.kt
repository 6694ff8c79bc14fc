/*
 * Exercises two crop screens under Robolectric. Each test writes a known PNG to the cache
 * directory, starts the screen with its file URI and waits until the crop view knows the
 * whole-image rectangle. It then presses confirm, waits for the activity to finish and decodes the
 * file whose URI the result intent carries. The first test checks a 1:1 crop of a half-red,
 * half-blue 200x100 image; the second checks that the post-image crop, started through its own
 * contract, gives a square. awaitMainLooper is the shared wait for both stages.
 */
package com.talribex.camera.crop

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.createPost.PostImageCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Job "Crop": the crop screen saves the chosen part of the picture and hands its file back. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResizableRectCropActivityTest {

    @Test
    fun confirmSavesTheCenteredSquareOfTheImage() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // 200x100: red left half, blue right half.
        val source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        // Sets all 20,000 pixels one by one, so the colour boundary falls exactly at x = 100.
        for (x in 0 until 200) for (y in 0 until 100) source.setPixel(x, y, if (x < 100) Color.RED else Color.BLUE)
        val file = File(context.cacheDir, "source.png")
        file.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val controller = Robolectric.buildActivity(
            ResizableRectCropActivity::class.java,
            ResizableRectCropActivity.newIntent(context, Uri.fromFile(file)),
        ).setup()
        val activity = controller.get()
        // The aspect ratio is set only after the image bounds are known, since loading happens off
        // the main thread.
        awaitMainLooper { activity.cropImageView.wholeImageRect != null }
        activity.setAspectRatio(1, 1)

        val confirm = activity.confirmButton as android.widget.TextView
        // Confirm must be laid out, visible on screen and carry non-blank text, so a hidden or
        // empty button fails before it is clicked.
        assertTrue(confirm.isShown && confirm.getGlobalVisibleRect(android.graphics.Rect()) && confirm.text.isNotBlank())
        confirm.performClick()
        awaitMainLooper { activity.isFinishing }

        // getResultFromIntent unpacks both an error and a URI; a successful crop must have the
        // first null and the second set.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = ResizableRectCropActivity.getResultFromIntent(shadowOf(activity).resultIntent)
        assertNull(result.error)
        assertNotNull(result.uri)
        val cropped = File(result.uri!!.path!!).inputStream().use { BitmapFactory.decodeStream(it) }
        // 100x100 is the largest square a 200x100 image holds.
        assertEquals(100, cropped.width)
        assertEquals(100, cropped.height)
        // Saved as JPEG, so colours are compared by their dominant channel.
        val left = cropped.getPixel(10, 50)
        // The centred square spans source x 50..149, so cropped x 10 maps to source x 60 (red) and
        // cropped x 90 maps to source x 140 (blue).
        val right = cropped.getPixel(90, 50)
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 60)
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60)
    }

    @Test
    fun thePostImageCropSavesASquare() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val file = File(context.cacheDir, "shot.png")
        // A 324x504 portrait bitmap left fully transparent; only the shape of the output is
        // checked.
        file.outputStream().use { Bitmap.createBitmap(324, 504, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Built through PostImageCropActivity's contract rather than newIntent, so the intent is
        // the one that callers of that screen use.
        val intent = PostImageCropActivity.ResultContract().createIntent(context, Uri.fromFile(file))
        val activity = Robolectric.buildActivity(PostImageCropActivity::class.java, intent).setup().get()
        awaitMainLooper { activity.cropImageView.wholeImageRect != null }

        // No aspect ratio is set here, so any square must come from the post-image screen's own
        // setup.
        activity.confirmButton.performClick()
        awaitMainLooper { activity.isFinishing }
        val result = ResizableRectCropActivity.getResultFromIntent(shadowOf(activity).resultIntent)
        val cropped = File(result.uri!!.path!!).inputStream().use { BitmapFactory.decodeStream(it) }
        // Only width equal to height is required, not a particular size.
        assertEquals(cropped.width, cropped.height)
    }

    /** Runs the main looper until [done] holds; the crop view loads and saves on worker threads. */
    private fun awaitMainLooper(done: () -> Boolean) {
        // Bounds the wait at five seconds; each turn sleeps 10 ms, then idles the main looper so
        // results posted from worker threads run.
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Checked once more after the loop, so a timeout throws "timed out" instead of letting the
        // test go on.
        check(done()) { "timed out" }
    }
}
