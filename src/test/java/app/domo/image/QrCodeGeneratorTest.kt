/*
 * Generates a 300x300 QR bitmap for a link and writes it as a PNG into the cache directory. It
 * then has a ZXingView decode that file and checks that the delegate received exactly the link.
 * NATIVE graphics mode makes Robolectric draw real pixels, and the result arrives asynchronously,
 * so it is polled for.
 */
package app.domo.image

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Jobs "Share image card" and "QR scan": a generated QR card is read back by the scanner from its image file. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeGeneratorTest {

    @Test
    fun generatedCodeIsReadBackFromItsImageFile() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val link = "https://domo.example/u/123"
        // The !! fails the test if generateQrCode returns null.
        val bitmap = QrCodeGenerator.generateQrCode(link, 300, 300)!!
        val file = File(context.cacheDir, "qr.png")
        // PNG is lossless, so its quality argument has no effect and the pixels reach the file
        // unchanged.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val results = mutableListOf<String?>()
        val scanner = ZXingView(context)
        scanner.setDelegate(object : QRCodeView.Delegate {
            override fun onScanQRCodeSuccess(result: String?) { results += result }
            override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {}
            override fun onScanQRCodeOpenCameraError() {}
        })
        scanner.decodeQRCode(file.absolutePath)
        // The five-second deadline bounds the wait; on timeout the results stay empty and the
        // assertion fails.
        val deadline = System.currentTimeMillis() + 5000
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            // Sleeping gives time to work on other threads, and idling runs anything posted to the
            // main looper, where the result may be delivered.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // List equality also requires that the delegate was called exactly once.
        assertEquals(listOf<String?>(link), results)
    }
}
