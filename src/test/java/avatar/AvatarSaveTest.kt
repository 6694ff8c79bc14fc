package avatar

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import api.DomoApi
import app.network.AvatarService
import com.talribex.community.R
import com.talribex.community.avatar.AvatarEditorActivity
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.AvatarCategory
import com.talribex.community.service.model.AvatarMall
import com.talribex.community.service.model.DomoAvatarIn
import com.talribex.community.service.model.Profile
import com.talribex.community.service.model.SaveAvatarIn
import com.talribex.community.usercenter.UserCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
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
}
