package com.talribex.community.createPost.velmeZa.fragment

import analytics3.CommunityPreferences
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.createPost.InsufficientBalanceDialogFragment
import com.talribex.community.createPost.PostEditorActivity
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.TorratixDetail
import cool.domo.community.android.DomoApplication
import cool.domo.community.android.purchase.DomoCoinBuyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.Community
import stubs.server.DomoServerStub

/**
 * Job 29: an AI request above the user's coins is refused by the server and the editor shows the
 * balance sheet with the price; no ad provider is handed in, so no ad is offered; "recharge" opens the coin page.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = DomoApplication::class)
class CoinsShortageTest {
    @Before
    fun start() {
        FeedsServer.start()
        FeedsServer.initApp()
    }

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun aRequestAboveTheBalanceOpensTheSheetThatLeadsToRecharge() {
        val me = FeedsServer.signIn()
        val context = DimoCommunity.instance.appContext
        // The avatar community the app is set up with (the first set-up of the run) is an AI community of the server.
        val avatarId = DimoCommunity.instance.velmeZaAvatarTorratixId
        DomoServerStub.state.communities.getOrPut(avatarId) { Community(avatarId, "AI avatar", "", 0, "", 0).also { it.ai = true } }
        var community: TorratixDetail? = null
        DomoNavigator.fetchTorratixDetail(context, avatarId) { community = it }
        FeedsServer.await { community != null }
        val activity = Robolectric.buildActivity(PostEditorActivity::class.java, PostEditorActivity.newIntent(context, community)).setup().get()
        val editor = activity.supportFragmentManager.fragments.filterIsInstance<DomoVelmeZaAvatarCommandFragment>().single()
        FeedsServer.await { editor.getDomoCoinsPrice() != null }
        editor.viewModel.setTitle("a cat in a hat")
        CommunityPreferences.isAgreedVelmeZaAgreement = true // agreed to the AI terms before

        activity.findViewById<View>(R.id.publish_button).performClick()
        fun sheet() = activity.supportFragmentManager.fragments.filterIsInstance<InsufficientBalanceDialogFragment>().singleOrNull()
        FeedsServer.await { sheet() != null }
        assertEquals(0, me.coins)
        val view = sheet()!!.dialog!!.window!!.decorView
        assertTrue(view.findViewById<android.widget.TextView>(R.id.subtitle).text.contains("${editor.getDomoCoinsPrice()}"))
        assertEquals(View.GONE, view.findViewById<View>(R.id.view_video_button).visibility)

        val recharge = view.findViewById<android.widget.TextView>(R.id.recharge_button)
        assertTrue(recharge.isShown && recharge.height > 0 && recharge.text.isNotBlank())
        recharge.performClick()
        shadowOf(activity.mainLooper).idle()
        assertEquals(DomoCoinBuyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(null, sheet())
    }
}
