package com.talribex.community.community

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.Community
import stubs.server.DomoServerStub

/**
 * Job 23: the original editor's community picker lists the user's favourite communities from the
 * server; tapping its cell closes the picker with that community as the editor's target.
 */
@RunWith(AndroidJUnit4::class)
class TorratixPickerTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun pickingAFavouriteReturnsItToTheEditor() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        val favourite = Community(state.newId(), "Cats", "", 0, "", 0).also {
            it.members += me.uid
            it.favorites += me.uid
            state.communities[it.id] = it
        }
        val contract = TorratixPickerActivity.ResultContract()
        val picker = Robolectric.buildActivity(
            TorratixPickerActivity::class.java, contract.createIntent(ApplicationProvider.getApplicationContext(), Unit)
        ).setup().get()
        FeedsServer.await { picker.subdomos != null }
        assertEquals(listOf(favourite.id), picker.subdomos!!.favorites.map { it.id })

        fun name(v: View): TextView? =
            (v as? TextView)?.takeIf { it.text.endsWith("Cats") } ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull(::name)
        var cell: View = name(picker.findViewById(R.id.recycler_view))!!
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        assertTrue(cell.isShown && cell.height > 0)
        cell.performClick()
        assertTrue(picker.isFinishing)
        val picked = contract.parseResult(shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(favourite.id, picked?.id)
    }
}
