/*
 * Builds DomoShareImageActivity for a user card, taps the last share target in its list, and
 * checks that a chooser intent wraps a JPEG send intent carrying a stream Uri. The recycler view
 * is laid out by hand so the row for that target exists before it is clicked.
 */
package com.talribex.community.share

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.share.ShareTargetKind
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 78: Share image card — the user card is drawn to a picture and sent through the system share sheet. */
@RunWith(AndroidJUnit4::class)
class DomoShareImageActivityTest {

    @Test
    fun userCardIsSentAsAnImage() {
        FeedsServer.forgetFileProviderRoots()
        val start = DomoShareImageActivity.createIntent(ApplicationProvider.getApplicationContext(), ShareTargetKind.USER)
        val share = Robolectric.buildActivity(DomoShareImageActivity::class.java, start).setup().get()
        val platforms = share.findViewById<RecyclerView>(R.id.recycler_view)
        // The last target in ShareTarget.shareTargets is the one that goes to the system share
        // sheet here.
        platforms.scrollToPosition(ShareTarget.shareTargets.lastIndex)
        // Without a measure and layout pass the recycler view binds no view holders, and the
        // lookup below would return null.
        platforms.measure(0, 0); platforms.layout(0, 0, 1080, 400)
        platforms.findViewHolderForAdapterPosition(ShareTarget.shareTargets.lastIndex)!!.itemView.performClick()

        val chooser = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual send intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/jpeg", send.type)
        // The drawn card is attached as a stream Uri, not embedded in the intent.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }
}
