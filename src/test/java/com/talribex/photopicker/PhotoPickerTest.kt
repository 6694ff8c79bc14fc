/*
 * Registers a content provider under the "media" authority that serves three fixed image rows, and
 * drives PhotoPickerActivity through its result contract with Params(2). Each test sleeps and
 * idles the main looper in turn, for up to ten seconds, until the grid has bound position 2. It
 * then taps the selection areas at positions 0 and 2. One test checks the picks handed back to the
 * caller, and the other checks the number the grid shows after a preview change.
 */
package com.talribex.photopicker

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore.Images.Media
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.talribex.photopicker.model.PreviewImage
import java.time.Duration

/** Job 83: images are picked from the albums of the media store and handed back to the caller; the grid follows the preview's unchecks. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PhotoPickerTest {

    /** The device's media store: three images in two albums, newest first. */
    class Albums : ContentProvider() {
        /**
         * Each row holds its values in the order of columns below: id, name, size, width, height,
         * mime type, date added, bucket id and bucket name.
         */
        private val rows = listOf(
            listOf(3, "c.png", 30L, 30, 30, "image/png", 300L, 2, "Screenshots"),
            listOf(2, "b.gif", 20L, 20, 20, "image/gif", 200L, 1, "Camera"),
            listOf(1, "a.jpg", 10L, 10, 10, "image/jpeg", 100L, 1, "Camera"),
        )
        private val columns = listOf(
            Media._ID, Media.DISPLAY_NAME, Media.SIZE, Media.WIDTH, Media.HEIGHT, Media.MIME_TYPE,
            Media.DATE_ADDED, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME
        )

        /**
         * query ignores selection, args and sortOrder, so every query returns all three rows in
         * the listed order, whatever the caller filters or sorts by.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
            val names = projection ?: columns.toTypedArray()
            // Each row's values are picked by the requested names, so the cursor follows the
            // caller's column order; for example, a projection of _ID and BUCKET_ID on the first
            // row gives 3 and 2.
            return MatrixCursor(names).apply { rows.forEach { row -> addRow(names.map { row[columns.indexOf(it)] }) } }
        }

        /**
         * Writes are accepted but change nothing, and report null or zero.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun picksTwoImagesFromTheAlbums() {
        // Media store URIs such as EXTERNAL_CONTENT_URI use the "media" authority, so the picker's
        // queries reach Albums.
        Robolectric.setupContentProvider(Albums::class.java, "media")
        val contract = PhotoPickerActivity.ResultContract()
        val intent = contract.createIntent(ApplicationProvider.getApplicationContext(), PhotoPickerActivity.ResultContract.Params(2))
        val activity = Robolectric.buildActivity(PhotoPickerActivity::class.java, intent).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val end = System.currentTimeMillis() + 10_000
        while (grid.findViewHolderForAdapterPosition(2) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(3, grid.adapter!!.itemCount)

        // Positions 0 and 2 hold the rows with ids 3 and 1. Idling after each click lets the
        // selection update run before the next tap.
        for (position in listOf(0, 2)) {
            grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.selection_area_view).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val done = activity.findViewById<android.widget.TextView>(R.id.complete_button)
        // The complete button must really be on screen with non-blank text, not merely present in
        // the layout, before it is clicked.
        assertTrue(done.isShown && done.getGlobalVisibleRect(android.graphics.Rect()) && done.text.isNotBlank())
        done.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val picked = contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)!!
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The picks are ids 3 and 1, the rows at positions 0 and 2, together with their bucket ids
        // 2 and 1.
        assertEquals(listOf(3, 1), picked.map { it.mediaId })
        assertEquals(listOf(2, 1), picked.map { it.bucketKey })
        // The first pick's URI is the external images URI with its id, 3, appended.
        assertEquals(Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, "3"), picked.first().toUri())
    }

    @Test
    fun uncheckingInThePreviewRenumbersTheGrid() {
        Robolectric.setupContentProvider(Albums::class.java, "media")
        val intent = PhotoPickerActivity.ResultContract().createIntent(ApplicationProvider.getApplicationContext(), PhotoPickerActivity.ResultContract.Params(2))
        val activity = Robolectric.buildActivity(PhotoPickerActivity::class.java, intent).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val end = System.currentTimeMillis() + 10_000
        while (grid.findViewHolderForAdapterPosition(2) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        for (position in listOf(0, 2)) {
            grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.selection_area_view).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // single() requires exactly one PhotoPickerFragment in the activity's fragment manager.
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<PhotoPickerFragment>().single()
        // Handing the fragment a list that holds only image 1 is what the preview reports once
        // image 3 has been unchecked.
        picker.onSelectedImagesChange(listOf(PreviewImage("1", Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, "1"))))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Image 1 sits at grid position 2. Once image 3 is dropped it is the only selection, so
        // its number changes from 2 to 1.
        val number = grid.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.selected_view)
        assertEquals("1", number.text.toString())
    }
}
