/*
 * Inserts a bitmap into the device's image collection through MediaStore. It then stamps the new
 * row's added and taken dates with the current time and broadcasts a media-scan request for the
 * row's URI.
 */
package app.util2

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

object GalleryImageSaver {
    fun saveToGallery(
        context: Context,
        bitmap: Bitmap,
        title: String,
        description: String?
    ) {
        val url = Uri.parse(
            MediaStore.Images.Media.insertImage(
                context.contentResolver, bitmap, title, description
            )
        )

        val now = System.currentTimeMillis()
        val contentValues = ContentValues()
        // DATE_ADDED is kept in seconds and DATE_TAKEN in milliseconds, hence the division on the
        // first only.
        contentValues.put(MediaStore.Images.Media.DATE_ADDED, now / 1000)
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, now)

        val updateQuery: String = MediaStore.Images.Media._ID + "=?"
        // The row id comes from the last path segment of the URI returned by insertImage and is
        // passed as the string argument for the _ID selection.
        val updateQueryArgs = arrayOf<String>("" + ContentUris.parseId(url))

        context.contentResolver.update(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues, updateQuery, updateQueryArgs
        )

        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, url))
    }
}
