// Stand-in for the BGA QRCode scanner view: a camera is a device and is not rebuilt here, so
// starting the camera reports an open-camera error; decoding a QR code from an image file is real
// (subclasses decode with ZXing) and answers through the delegate on the main thread.
package cn.bingoogolapple.qrcode.core

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.concurrent.thread

enum class BarcodeType { TWO_DIMENSION, HIGH_FREQUENCY }

abstract class QRCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface Delegate {
        fun onScanQRCodeSuccess(result: String?)
        fun onCameraAmbientBrightnessChanged(isDark: Boolean)
        fun onScanQRCodeOpenCameraError()
    }

    private var delegate: Delegate? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setDelegate(delegate: Delegate?) {
        this.delegate = delegate
    }

    fun startCamera() {
        mainHandler.post { delegate?.onScanQRCodeOpenCameraError() }
    }

    fun stopCamera() {}

    fun startSpotAndShowRect() {}

    fun onDestroy() {
        delegate = null
    }

    /** Decodes the QR code in the image file at [picturePath]; the delegate gets its text or null. */
    fun decodeQRCode(picturePath: String) {
        thread(name = "qrcode-decode") {
            val result = runCatching {
                java.io.File(picturePath).inputStream().use { BitmapFactory.decodeStream(it) }?.let { bitmap ->
                    val pixels = IntArray(bitmap.width * bitmap.height)
                    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                    decode(pixels, bitmap.width, bitmap.height)
                }
            }.getOrNull()
            mainHandler.post { delegate?.onScanQRCodeSuccess(result) }
        }
    }

    /** The text encoded in the ARGB [pixels], or null when none is found. */
    protected abstract fun decode(pixels: IntArray, width: Int, height: Int): String?
}
