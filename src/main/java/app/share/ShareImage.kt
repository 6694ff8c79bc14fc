/*
 * Wraps one share image, held as a bitmap, a drawable resource or a Uri, and turns it into a Uri
 * that another app can open. Bitmaps and resources are written to a JPEG file and exposed through
 * FileProvider; a Uri is handed over as it is.
 */
package app.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

class ShareImage {
    /**
     * Exactly one constructor sets this, so only one of bitmap, resourceId and uri is non-null.
     */
    private val value: Any

    constructor(image: Bitmap) {
        this.value = image
    }

    constructor(image: Uri) {
        this.value = image
    }

    constructor(@DrawableRes image: Int) {
        this.value = image
    }

    /**
     * Returns null only for a Uri-backed image. The !! is needed because bitmap and resourceId are
     * custom getters, which Kotlin does not smart-cast.
     */
    fun toFile(context: Context): File? {
        // if is bitmap, save bitmap to file and return
        if (this.bitmap != null) {
            return this.saveBitmapToFile(context, this.bitmap!!)
        }

        // if is resource id, load resource to bitmap and save bitmap to file and return
        if (this.resourceId != null) {
            val bitmap = BitmapFactory.decodeResource(context.resources, this.resourceId!!)
            return this.saveBitmapToFile(context, bitmap)
        }
        return null
    }

    fun toContentUri(context: Context): Uri {
        val file = this.toFile(context)
        if (file != null) {
            val authority = context.packageName + ".fileprovider"
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws.
            return FileProvider.getUriForFile(context, authority, file)
        }
        return this.uri!!
    }

    val bitmap: Bitmap?
        get() = this.value as? Bitmap

    val resourceId: Int?
        get() = this.value as? Int

    val uri: Uri?
        get() = this.value as? Uri

    private fun saveBitmapToFile(context: Context, bitmap: Bitmap): File {
        // The file name is fixed, so each save overwrites the previously shared image.
        val file = File(context.getExternalFilesDir(null), "domo-shared.jpg")
        val fos = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
        fos.flush()
        fos.close()
        return file
    }
}
