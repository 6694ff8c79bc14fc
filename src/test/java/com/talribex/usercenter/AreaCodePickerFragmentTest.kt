/*
 * Shows AreaCodePickerFragment as a dialog on a minimal AppCompat host and listens for its
 * fragment result. It checks the list before a search, after a search and after a tap on a row.
 * The result listener is registered before the picker is shown, so the code delivered on the tap
 * reaches it.
 */
package com.talribex.usercenter

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.uikit.SearchView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Phone login's area-code step: the picker lists the shipped codes, a search narrows them, a tap hands the code back. */
// The manifest's application waits on the start closure; this screen needs none of it.
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class AreaCodePickerFragmentTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so that the Material theme is in place before
            // any view or dialog is inflated.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun searchNarrowsTheCodesAndTheTappedCodeIsReturned() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        var picked: String? = null
        // With host as the lifecycle owner, results are delivered to this listener only while host
        // is at least started.
        host.supportFragmentManager.setFragmentResultListener(AreaCodePickerFragment.EXTRA_REQUEST_KEY, host) { _, result ->
            picked = result.getString(AreaCodePickerFragment.EXTRA_RESULT_AREA_CODE)
        }
        val picker = AreaCodePickerFragment()
        picker.show(host.supportFragmentManager, AreaCodePickerFragment.TAG)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = picker.requireDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        // Nine is the number of codes the picker lists before any search.
        assertEquals(9, list.adapter!!.itemCount)

        // The filter applies at once: straight after "852" is set, with no looper turn in between,
        // exactly one code matches.
        dialog.findViewById<SearchView>(R.id.search_view).text = "852"
        assertEquals(1, list.adapter!!.itemCount)

        // The looper is advanced 100 ms so that the narrowed list's single row has a view holder
        // at position 0 before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("852", picked)
    }
}
