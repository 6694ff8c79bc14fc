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
import com.talribex.community.service.model.AvatarMall
import com.talribex.community.service.model.DomoAvatarIn
import com.talribex.community.service.model.SaveAvatarIn
import com.talribex.community.usercenter.UserCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** Job 76: the avatar editor shows its closet; its save, as the editor sends it; the mall then offers the saved outfit as history. */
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
    fun theSavedColoursComeBackInTheMallHistory() {
        FeedsServer.signIn()
        var saved = false
        AvatarService.saveAvatar(SaveAvatarIn(DomoAvatarIn(mapOf("color-body" to "#112233"), listOf("default_body")), emptyList()),
            { saved = true }, { t, _ -> throw t })
        FeedsServer.await { saved }

        var mall: AvatarMall? = null
        AvatarMallController().fetchMall({ mall = it }, { throw AssertionError("mall failed") })
        FeedsServer.await { mall != null }
        assertEquals(mapOf("color-body" to "#112233"), mall!!.history.single().colorStyles)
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
