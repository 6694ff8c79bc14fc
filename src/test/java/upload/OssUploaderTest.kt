/*
 * Uploads a green 40×30 PNG through OssUploader.uploadImage against the local DomoServerStub and
 * checks both success and failure. The private upload helper points AppEnvironment.domoServer at
 * the stub for the token, and OSSClient at a separate base for the bytes. It then registers and
 * logs in a user, writes the PNG to the cache directory, and polls the main looper until the
 * callback fires or 15 seconds pass. The success test fetches the returned URL and reads a pixel
 * back. The failure test sends the bytes to a port where nothing listens. The stub is stopped
 * after each test.
 */
package upload

import analytics3.UploadImageType
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alibaba.sdk.android.oss.OSSClient
import config.AppEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import photo.upload.LocalImage
import photo.upload.RemoteStorageImageUploadResult
import stubs.server.DomoServerStub
import stubs.server.User
import java.io.File
import java.net.URL

/** Job 86: an image is uploaded with a fresh upload token, and its URL serves the uploaded bytes. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OssUploaderTest {

    @After
    fun stopServer() = DomoServerStub.stop()

    @Test
    fun uploadedImageIsServedAtTheReturnedUrl() {
        // start() returns the port the stub listens on. The trailing "/" lets route paths be
        // appended directly to base.
        val base = "http://127.0.0.1:${DomoServerStub.start()}/"
        val (error, uploaded) = upload(base, base)

        assertNull(error)
        val image = uploaded!!
        // The local id "local-1" passed in with the LocalImage must come back unchanged.
        assertEquals("local-1", image.localImageId)
        // 40 by 30 is the size of the bitmap the helper draws, so the dimensions are read from the
        // uploaded image.
        assertEquals(40 to 30, image.width to image.height)
        // The URI is passed as the failure message so a mismatch shows it. The "comment-images"
        // folder follows from UploadImageType.COMMENT_IMAGE.
        assertTrue(image.uri.toString(), image.uri.toString().startsWith(base + "oss/uploads/comment-images/"))
        assertTrue(image.uri.toString().endsWith(".png"))
        // Downloads the bytes from the stub and decodes them. GraphicsMode NATIVE makes Bitmap
        // compress and decode handle real pixels, which the pixel check needs.
        val served = URL(image.uri.toString()).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // (5, 5) lies inside the 40×30 image, and the whole bitmap was erased to green before
        // compressing.
        assertEquals(Color.GREEN, served.getPixel(5, 5))
    }

    /** The storage can't be reached (a network error, no server answer): the caller gets the error, not (null, null). */
    @Test
    fun anUnreachableStorageEndsInAnError() {
        val base = "http://127.0.0.1:${DomoServerStub.start()}/"
        // The token still comes from the working stub, so only the byte upload to port 1 can fail.
        val (error, uploaded) = upload(base, "http://127.0.0.1:1/") // nothing listens there

        assertNull(uploaded)
        assertNotNull(error)
    }

    /** Uploads a small green PNG through [OssUploader.uploadImage], the token from [base], the bytes to [ossBase]. */
    private fun upload(base: String, ossBase: String): Pair<Throwable?, RemoteStorageImageUploadResult?> {
        // Both endpoints are global settings, so every call sets them afresh rather than relying
        // on a previous test.
        AppEnvironment.domoServer = base
        OSSClient.setServerBaseUrl(ossBase)
        // The user is stored in the stub under its uid, 7, so that login below can issue a token
        // for it.
        val user = User(7, "86", "13800000007").also { DomoServerStub.state.users[it.uid] = it }
        // The stub's login answer is JSON, and its "token" string is what the uploader sends.
        val token = DomoServerStub.state.login(user).get("token").asString

        val context = ApplicationProvider.getApplicationContext<Application>()
        // The same cache file is overwritten on every call.
        val file = File(context.cacheDir, "comment.png")
        file.outputStream().use {
            // PNG is lossless, so Android ignores the quality value of 100 here.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        // These locals are written by the completion callback and read back once the loop below
        // ends.
        var done = false
        var error: Throwable? = null
        var uploaded: RemoteStorageImageUploadResult? = null
        OssUploader.uploadImage(context, UploadImageType.COMMENT_IMAGE, token, LocalImage("local-1", Uri.fromFile(file))) { e, image ->
            error = e
            uploaded = image
            done = true
        }
        // The deadline is 15 000 ms. Each pass sleeps 20 ms so background work can progress, then
        // idles the main looper so callbacks posted there can run.
        val end = System.currentTimeMillis() + 15_000
        while (!done && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // If the deadline passes without a callback, the test fails with "no completion" instead
        // of returning (null, null).
        assertTrue("no completion", done)
        return error to uploaded
    }
}
