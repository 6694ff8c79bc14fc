/*
 * Loads every external-storage image from MediaStore, newest first, and turns the rows into a flat
 * image list plus a per-bucket summary for the listener. The loader framework calls onCreateLoader
 * to build the query and then onLoadFinished with the cursor. onLoadFinished walks the cursor
 * once, building an Image for each row and grouping rows by bucket id into MutableBucket entries.
 * The listener gets both lists in one call at the end, or empty lists when the query returns no
 * rows.
 */
package com.talribex.photopicker

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.talribex.photopicker.model.GeneralBucket
import com.talribex.photopicker.model.Image
import com.talribex.photopicker.model.MutableBucket

class ImagesProvider(
    private val context: Context,
    private val listener: ImagesLoadedListener
) :
    LoaderManager.LoaderCallbacks<Cursor?> {
    /**
     * The id and args are ignored, so every loader made here runs the same unfiltered query.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor?> {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        // Sorting by DATE_ADDED descending makes the first row seen for each bucket its newest
        // image, which becomes that bucket's cover image below.
        return CursorLoader(
            context,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor?>, data: Cursor?) {
        // A null cursor returns without calling the listener, so nothing is reported for that
        // load.
        if (data == null) {
            return
        }

        val buckets = mutableListOf<MutableBucket>()
        val images = mutableListOf<Image>()

        // moveToFirst comes before the do-while so the first row is read; with zero rows the count
        // check returns empty lists instead of reading columns.
        data.moveToFirst()
        if (data.count < 1) {
            listener.onLoadImagesFinished(images, buckets)
            return
        }

        do {
            val mediaId =
                data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
            val displayName =
                data.getString(
                    data.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                )
            val size =
                data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))
            val width =
                data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH))
            val height =
                data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT))
            val contentType =
                data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE))
                    ?: ""
            val addedAt =
                data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED))
            val bucketId =
                data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID))
            val image = Image(
                mediaId,
                displayName,
                size,
                width,
                height,
                contentType,
                addedAt,
                bucketId
            )
            images.add(image)
            // Buckets are found by a linear scan, so each row costs time in proportion to the
            // number of buckets seen so far.
            val bucket = buckets.find { bucket -> bucket.bucketId == bucketId }
            if (bucket != null) {
                // Example: three rows in bucket 7 give one bucket with the first row as its image
                // and a count of 3.
                bucket.imageCount += 1
            } else {
                // The bucket name is read only for the first row of each bucket; a null name
                // becomes "".
                val bucketName =
                    data.getString(
                        data.getColumnIndexOrThrow(
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                        )
                    ) ?: ""
                buckets.add(
                    MutableBucket(
                        bucketId,
                        bucketName,
                        image,
                        1,
                    )
                )
            }
        } while (data.moveToNext())

        listener.onLoadImagesFinished(images, buckets)
    }

    override fun onLoaderReset(loader: Loader<Cursor?>) {

    }

    interface ImagesLoadedListener {

        fun onLoadImagesFinished(images: List<Image>, buckets: List<GeneralBucket>)

    }

}
