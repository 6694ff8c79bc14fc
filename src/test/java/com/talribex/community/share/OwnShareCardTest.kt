/*
 * Opens the share card with no user given and checks that it shows the signed-in user's name and a
 * QR code image. The server is started and the app initialised before each test, so the card can
 * load the current user.
 */
package com.talribex.community.share

import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.share.ShareTargetKind
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** Jobs 45/78: "my QR code" (me tab, avatar editor) opens the share card with no user given: it shows the signed-in user. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class OwnShareCardTest {
    @Before
    fun start() {
        FeedsServer.start()
        // initApp runs after start, before any activity is built.
        FeedsServer.initApp()
    }

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun myQrCodeShowsMyCard() {
        // The card must show this user, since the intent below names none.
        val me = FeedsServer.signIn()
        // the intent DomoMeFragment.shareAvatar and AvatarEditorActivity.shareAvatar start
        val start = DomoShareImageActivity.createIntent(ApplicationProvider.getApplicationContext(), ShareTargetKind.USER)
        val card = Robolectric.buildActivity(DomoShareImageActivity::class.java, start).setup().get()
        // The username is shown with a "U/" prefix.
        assertEquals("U/${me.username}", card.findViewById<TextView>(R.id.username_text_view).text.toString())
        // A drawable being set is taken to mean that the QR code was drawn.
        assertNotNull(card.findViewById<ImageView>(R.id.qr_code_image_view).drawable)
    }
}
