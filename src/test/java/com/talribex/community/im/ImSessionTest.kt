/*
 * Covers IM sign-in and the friend profile page against the test server. The first test signs a
 * user in, calls the IM manager's auto-login and polls until the current user holds the signature
 * the server issues for that uid. The second test opens the friend profile page for a fixed id and
 * checks that its id text view shows that id formatted through the app's id string.
 */
package com.talribex.community.im

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.usercenter.UserCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 59: a signed-in user with no cached IM signature gets one from the server and keeps it; a friend's IM profile shows. */
@RunWith(AndroidJUnit4::class)
class ImSessionTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun autoLoginFetchesAndKeepsTheUserSig() {
        // A freshly signed-in user starts with no cached IM signature, so auto-login has to
        // request one.
        val me = FeedsServer.signIn()

        DomoIMManager.autoLogin()

        // The expected signature is "sig-" followed by the uid, for example "sig-1000" for the
        // first user created.
        FeedsServer.await { UserCenter.instance.currentUser?.imUserSig == "sig-${me.uid}" }
    }

    @Test
    fun friendProfileShowsTheAnsweredProfile() {
        // The same id "1234" is used both to open the page and in the expected text.
        val intent = DomoIMFriendProfileActivity.createIntent(ApplicationProvider.getApplicationContext(), "1234")
        val page = Robolectric.buildActivity(DomoIMFriendProfileActivity::class.java, intent).setup().get()
        // Idling the main looper lets the profile answer reach the page before its text is read.
        shadowOf(page.mainLooper).idle()
        assertEquals(page.getString(R.string.domo_id, "1234"), page.findViewById<TextView>(R.id.user_id_text_view).text.toString())
    }
}
