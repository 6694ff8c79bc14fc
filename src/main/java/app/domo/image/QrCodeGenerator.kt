/*
 * Renders text as a QR code bitmap with ZXing. encodeQrCode collects the optional hints, encodes
 * the content into a BitMatrix of the requested size, turns each matrix cell into one of two
 * colors in a row-major int array and copies that array into an ARGB_8888 bitmap. generateQrCode
 * is the entry point with fixed defaults: UTF-8, error level H, margin 2, black on white. Empty
 * content, negative sizes or a ZXing WriterException give null instead of a bitmap.
 */
package app.domo.image

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils

import androidx.annotation.ColorInt

import com.google.zxing.WriterException

import java.util.Hashtable

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object QrCodeGenerator {
    fun generateQrCode(content: String?, width: Int, height: Int): Bitmap? {
        // "H" sets the highest error correction level and "2" the margin.
        return encodeQrCode(
            content,
            width,
            height,
            "UTF-8",
            "H",
            "2",
            Color.BLACK, Color.WHITE
        )
    }

    fun encodeQrCode(
        content: String?, width: Int, height: Int, characterSet: String?,
        errorCorrection: String?, margin: String?, @ColorInt colorBlack: Int, @ColorInt colorWhite: Int
    ): Bitmap? {
        if (TextUtils.isEmpty(content)) return null
        // Only negative sizes are rejected here; a size of 0 passes this check.
        if (width < 0 || height < 0) return null
        try {
            /** 1.设置二维码相关配置  */
            val hints = Hashtable<EncodeHintType, String?>()
            // 字符转码格式设置
            if (!TextUtils.isEmpty(characterSet)) {
                // Each hint is set only when non-empty, so passing null or "" leaves ZXing's
                // default for that setting.
                hints[EncodeHintType.CHARACTER_SET] = characterSet
            }
            // 容错率设置
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints[EncodeHintType.ERROR_CORRECTION] = errorCorrection
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints[EncodeHintType.MARGIN] = margin
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象  */
            val bitMatrix = QRCodeWriter()
                .encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值  */
            val pixels = IntArray(width * height)
            // Pixels are stored row-major at y * width + x; with width 200, the cell x=5, y=2
            // lands at index 405.
            for (y in 0..<height) {
                for (x in 0..<width) {
                    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = colorBlack //黑色色块像素设置
                    } else {
                        pixels[y * width + x] = colorWhite
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象  */
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // A stride of width matches the row-major layout of the array filled above.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        } catch (e: WriterException) {
            // Only WriterException is caught and turned into null; other exceptions reach the
            // caller.
            e.printStackTrace()
        }
        return null
    }
}
