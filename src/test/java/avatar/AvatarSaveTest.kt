package avatar

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import api.DomoApi
import app.network.AvatarService
import com.talribex.community.R
import com.talribex.community.avatar.AvatarEditorActivity
import com.talribex.community.avatar.AvatarViewModel
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.AvatarCategory
import com.talribex.community.service.model.AvatarMall
import com.talribex.community.service.model.DomoAvatarIn
import com.talribex.community.service.model.Profile
import com.talribex.community.service.model.SaveAvatarIn
import com.talribex.community.usercenter.UserCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/**
 * Job 76: the avatar editor's save, as the editor sends it, of parts of the mall; the mall then offers the
 * saved outfits as history and the profile reads the last one resolved, with its picture; the editor shows its closet pages.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class AvatarSaveTest {
    @Before
    fun start() {
        FeedsServer.start()
        DomoApi.currentToken = { UserCenter.instance.currentUser?.token }
    }

    @After
    fun stop() {
        DomoApi.currentToken = { null }
        FeedsServer.stop()
    }

    @Test
    fun theSavedOutfitComesBackResolvedInTheMallHistoryAndTheProfile() {
        FeedsServer.signIn()
        var mall: AvatarMall? = null
        AvatarMallController().fetchMall({ mall = it }, { throw AssertionError("mall failed") })
        FeedsServer.await { mall != null }
        val top = mall!!.categories.single { it.id == AvatarCategory.TOP_BODY_TOPS }.components.first()
        var saved = 0
        for (colour in listOf("#112233", "#445566")) {
            AvatarService.saveAvatar(SaveAvatarIn(DomoAvatarIn(mapOf("color-body" to colour), listOf("default_body", top.id)), emptyList()),
                { saved++ }, { t, _ -> throw t })
            FeedsServer.await { saved > 0 }
        }
        FeedsServer.await { saved == 2 }

        AvatarMallController().fetchMall({ mall = it }, { throw AssertionError("mall failed") })
        FeedsServer.await { mall!!.history.size == 2 }
        assertEquals(listOf("#445566", "#112233"), mall!!.history.map { it.colorStyles.getValue("color-body") })
        assertEquals(top.assets, mall!!.history.first().components.last().assets)

        var profile: Profile? = null
        UserCenter.instance.fetchProfile(UserCenter.instance.currentUser!!.token!!, { profile = it }, { throw it })
        FeedsServer.await { profile != null }
        assertEquals(listOf("default_body", top.id), profile!!.avatar!!.raw.components.map { it.id })
        assertEquals(0x3C.toByte(), URL(profile!!.avatar!!.imageURL.toString()).readBytes()[0]) // "<svg"
    }

    @Test
    fun theEditorShowsItsClosetPages() {
        FeedsServer.signIn()
        FeedsServer.initApp()
        val intent = AvatarEditorActivity.createIntent(ApplicationProvider.getApplicationContext(), null, null)
        val controller = Robolectric.buildActivity(AvatarEditorActivity::class.java, intent).setup()
        val closet = controller.get().findViewById<ViewPager2>(R.id.view_pager)
        val pages = closet.getChildAt(0) as RecyclerView
        FeedsServer.await { pages.childCount > 0 }
        assertEquals(closet.height, pages.getChildAt(0).height)
        controller.pause().stop().destroy()
    }

    /** A part tapped in the closet's "all" page is worn; after Save, Back leaves without asking and the server keeps the part. */
    @Test
    fun aPartTappedInTheClosetIsSavedAndBackThenLeavesWithoutAsking() {
        FeedsServer.initApp()
        val me = FeedsServer.signIn()
        val intent = AvatarEditorActivity.createIntent(ApplicationProvider.getApplicationContext(), null, null)
        val controller = Robolectric.buildActivity(AvatarEditorActivity::class.java, intent).setup()
        val editor = controller.get()
        editor.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view.performClick()
        fun part(v: View, inPage: Boolean = false): View? = v.takeIf { inPage && it.id == R.id.avatar_view && (it.parent as View).hasOnClickListeners() }
            ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { part(it, inPage || v.id == R.id.avatar_components_view) }
        FeedsServer.awaitFrames { part(editor.findViewById(R.id.view_pager)) != null }

        (part(editor.findViewById(R.id.view_pager))!!.parent as View).performClick()
        editor.findViewById<View>(R.id.save_alpha_button).performClick()
        FeedsServer.await { me.avatar != null }
        editor.findViewById<View>(R.id.back_button).performClick()
        assertTrue(editor.isFinishing)
        assertEquals(null, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        assertTrue(me.avatar.toString().contains("top_tee"))
        controller.pause().stop().destroy()
    }

    /** The closet's history outfit opens its parts without a crash; a part tapped there is worn on the editor's avatar. */
    @Test
    fun aPartOfAHistoryOutfitTappedInTheClosetIsWorn() {
        FeedsServer.initApp()
        FeedsServer.signIn()
        var saved = false
        AvatarService.saveAvatar(SaveAvatarIn(DomoAvatarIn(emptyMap(), listOf("default_body", "hat_cap")), emptyList()), { saved = true }, { t, _ -> throw t })
        FeedsServer.await { saved }
        val intent = AvatarEditorActivity.createIntent(ApplicationProvider.getApplicationContext(), null, null)
        val controller = Robolectric.buildActivity(AvatarEditorActivity::class.java, intent).setup()
        val editor = controller.get()
        val outfits = { editor.findViewById<RecyclerView>(R.id.avatar_recycler_view)?.getChildAt(0) }
        FeedsServer.awaitFrames { outfits() != null }
        outfits()!!.performClick()
        fun part(v: View, inPage: Boolean = false): View? = v.takeIf { inPage && it.id == R.id.avatar_view && (it.parent as View).hasOnClickListeners() }
            ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { part(it, inPage || v.id == R.id.avatar_components_view) }
        FeedsServer.awaitFrames { editor.findViewById<View>(R.id.check_all_button) != null && part(editor.findViewById(R.id.avatar_mall_host_fragment)) != null }

        (part(editor.findViewById(R.id.avatar_mall_host_fragment))!!.parent as View).performClick()
        assertTrue(ViewModelProvider(editor)[AvatarViewModel::class.java].avatar.value!!.components.any { it.id == "hat_cap" })
        controller.pause().stop().destroy()
    }
}
