package com.talribex.community

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.fakes.RoboMenuItem

/** Job 87: Network error help — the help page opens with its toolbar as action bar, whose up button closes it. */
@RunWith(AndroidJUnit4::class)
class NetworkErrorHelpActivityTest {

    @Test
    fun upClosesTheHelpPage() {
        val help = Robolectric.buildActivity(NetworkErrorHelpActivity::class.java).setup().get()
        help.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(help.isFinishing)
    }
}
