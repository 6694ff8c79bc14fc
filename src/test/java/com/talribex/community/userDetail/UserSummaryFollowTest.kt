/*
 * Opens the user summary sheet through DomoNavigator on a bare FragmentActivity and waits until
 * the sheet's username view shows the other user's name. It then clicks the sheet's follow button
 * and waits until that user's uid is in the signed-in user's following set on the stubbed server.
 * FeedsServer.start runs before each test and FeedsServer.stop after it.
 */
package com.talribex.community.userDetail

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** Job 47: the user summary sheet opened from an avatar loads the user and follows them. */
@RunWith(AndroidJUnit4::class)
class UserSummaryFollowTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun theFollowButtonFollowsTheShownUser() {
        val me = FeedsServer.signIn()
        val other = FeedsServer.newUser()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DomoNavigator.showUserSummaryDialog(activity.supportFragmentManager, other.uid)
        activity.supportFragmentManager.executePendingTransactions()
        // single() fails unless the navigator left exactly one fragment in the manager, and
        // executePendingTransactions above is what makes the sheet present by this point.
        val sheet = activity.supportFragmentManager.fragments.single() as DialogFragment

        val dialog = sheet.requireDialog()
        // Waiting for the other user's name before clicking makes sure the sheet has loaded that
        // user first.
        FeedsServer.await { dialog.findViewById<TextView>(R.id.username_text_view).text.contains(other.username) }
        dialog.findViewById<View>(R.id.follow_button).performClick()
        FeedsServer.await { other.uid in me.following }
    }
}
