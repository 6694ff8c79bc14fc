/*
 * Opens the share sheet through DomoBottomSheetDialogUtils on a plain activity, with a listener
 * that records the picked platform. The test then clicks the first platform cell and checks that
 * the listener received a platform and that the dialog is no longer showing.
 */
package com.talribex.community.common

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.share.WebMenuAction
import com.talribex.community.R
import com.talribex.community.share.DomoShareDialogContentView
import com.talribex.community.share.ShareTarget
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Job 77: Share sheet — picking a platform in the share sheet hands it to the caller and closes the sheet. */
@RunWith(AndroidJUnit4::class)
class ShareSheetTest {

    @Test
    fun pickedPlatformIsHandedOnAndSheetCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var picked: ShareTarget? = null
        val listener = object : DomoShareDialogContentView.ShareSelectionListener<WebMenuAction> {
            override fun onClickSharePlatformItem(platform: ShareTarget) { picked = platform }
            override fun onClickOtherOptionItem(type: WebMenuAction) {}
        }
        DomoBottomSheetDialogUtils.showShareDialog(activity, listener, WebMenuAction.allValues())
        val sheet = ShadowDialog.getLatestDialog()
        val platforms = sheet.findViewById<RecyclerView>(R.id.auths_way_recycler_view)
        // The dialog's RecyclerView is measured and laid out by hand at 1080x400 so that it
        // creates child views; before a layout pass, getChildAt(0) has nothing to return.
        platforms.measure(0, 0); platforms.layout(0, 0, 1080, 400)
        platforms.getChildAt(0).performClick()
        assertNotNull(picked)
        assertFalse(sheet.isShowing)
    }
}
