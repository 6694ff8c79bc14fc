// Stand-in for the BGA QRCode ZXing scanner view: decodes with ZXing core for the chosen barcode
// type (see QRCodeView for the camera).
package cn.bingoogolapple.qrcode.zxing

import android.content.Context
import android.util.AttributeSet
import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

class ZXingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : QRCodeView(context, attrs) {

    private var hints: Map<DecodeHintType, Any> = hintsFor(BarcodeType.HIGH_FREQUENCY, null)

    /**
     * Custom hints are merged in here for either type, with the type's POSSIBLE_FORMATS and
     * TRY_HARDER taking precedence; BGA's ZXingView uses a given hint map only for its CUSTOM
     * type.
     */
    fun setType(barcodeType: BarcodeType, customHints: Map<DecodeHintType, Any>?) {
        hints = hintsFor(barcodeType, customHints)
    }

    override fun decode(pixels: IntArray, width: Int, height: Int): String? {
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
        return try {
            MultiFormatReader().decode(bitmap, hints).text
        } catch (e: NotFoundException) {
            null
        }
    }

    private fun hintsFor(type: BarcodeType, custom: Map<DecodeHintType, Any>?): Map<DecodeHintType, Any> {
        val formats = when (type) {
            BarcodeType.TWO_DIMENSION -> listOf(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417)
            BarcodeType.HIGH_FREQUENCY -> listOf(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13)
        }
        return (custom ?: emptyMap()) + mapOf(
            DecodeHintType.POSSIBLE_FORMATS to formats,
            DecodeHintType.TRY_HARDER to true,
        )
    }
}
