/*
 * Drives the camera screen under Robolectric through its album path. The test grants permissions,
 * turns off the pre-alert and writes a blue PNG to the cache directory. It answers the album
 * button's content request with that file's URI and pumps the main looper until the screen
 * finishes. The contract that built the launch intent then parses the screen's result, and the
 * test checks that the returned path sits in the cache directory and decodes as a bitmap.
 * disablePreAlert is static state read by the activity, so the @After hook resets it.
 */
package com.talribex.camera

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Job 84: the camera screen hands back, as a file, the picture it shows (here one from the albums). */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SimpleCameraTest {

    /**
     * Runs after each test, pass or fail, so the flag set in the test does not carry into other
     * tests in the same process.
     */
    @After
    fun restorePreAlert() {
        SimpleCameraActivity.disablePreAlert = false
    }

    @Test
    fun returnsThePictureAsAFile() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Grants camera and image and video read permissions on the application shadow before the
        // activity is built, so the screen starts with them already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        SimpleCameraActivity.disablePreAlert = true
        val picture = File(app.cacheDir, "album.png")
        picture.outputStream().use {
            // Writes a real, decodable 64x48 image so that the file URI handed back below points
            // at valid PNG data.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // One contract instance both builds the launch intent and later parses the result, so both
        // sides use the same intent format.
        val contract = SimpleCameraActivity.ResultContract()
        val activity = Robolectric.buildActivity(SimpleCameraActivity::class.java, contract.createIntent(app, null)).setup().get()

        // Requires the button to be shown and to have visible area on screen, not only a VISIBLE
        // flag of its own.
        assertTrue(activity.albumButton.isShown && activity.albumButton.getGlobalVisibleRect(android.graphics.Rect()))
        activity.albumButton.performClick()
        // peek leaves the request queued; its intent is then reused as the request key for
        // receiveResult.
        val request = shadowOf(activity).peekNextStartedActivityForResult()
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Answers the content request as a picker would, with RESULT_OK and the cache file's URI.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Polls for at most 10 seconds: each turn sleeps 20 ms, then idles the main looper so
        // posted callbacks run, and stops once the activity is finishing.
        val end = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The !! makes a null parsed result fail the test here.
        val result = contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)!!
        // Robolectric's media store answers getBitmap with a picture of its own, so only the file is checked.
        assertEquals(app.cacheDir, File(result.path!!).parentFile)
        assertNotNull(BitmapFactory.decodeFile(result.path))
    }
}
