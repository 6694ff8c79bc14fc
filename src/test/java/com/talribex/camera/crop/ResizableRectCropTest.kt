package com.talribex.camera.crop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Job 85: an image is opened in the crop screen, cropped square and returned as a file. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResizableRectCropTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun cropsTheImageToTheChosenSquare() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val source = File(context.cacheDir, "source.png")
        source.outputStream().use {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = ResizableRectCropActivity.newIntent(context, Uri.fromFile(source))
        val controller = Robolectric.buildActivity(ResizableRectCropActivity::class.java, intent).setup()
        val activity = controller.get()
        idleUntil { activity.cropImageView.wholeImageRect != null }

        activity.setAspectRatio(1, 1)
        activity.confirmButton.performClick()
        idleUntil { activity.isFinishing }

        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val cropped = ResizableRectCropActivity.getResultFromIntent(result)
        assertNull(cropped.error)
        val bitmap = BitmapFactory.decodeFile(cropped.uri!!.path)
        assertEquals(100, bitmap.width)
        assertEquals(100, bitmap.height)
    }
}
