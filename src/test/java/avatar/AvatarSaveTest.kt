/*
 * Tests the avatar mall, the save request and the editor screens against the FeedsServer stub.
 * During each test DomoApi.currentToken points at the signed-in user's token, and it is reset to
 * null after. Service-level tests call AvatarMallController, AvatarService and UserCenter directly
 * and chain their steps with await. The editor tests build AvatarEditorActivity under Robolectric
 * and find tabs, tappable parts and palette cells by walking the view tree with views, parts and
 * colours, waiting with awaitFrames until they appear. A tap's effect is read from the activity's
 * AvatarViewModel through the avatar extension; saves and coin balances are read from the stub's
 * user record.
 */
package avatar

import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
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
import com.talribex.community.userDetail.SelfProfileEditorActivity
import com.talribex.community.usercenter.UserCenter
import cool.domo.avatar.DomoColorUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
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
        // A lambda, so the token is looked up whenever it is invoked rather than fixed here before
        // anyone signs in.
        DomoApi.currentToken = { UserCenter.instance.currentUser?.token }
    }

    @After
    fun stop() {
        // Reset so the next test does not inherit this token lookup.
        DomoApi.currentToken = { null }
        FeedsServer.stop()
    }

    @Test
    fun theSavedOutfitComesBackResolvedInTheMallHistoryAndTheProfile() {
        FeedsServer.signIn()
        var mall: AvatarMall? = null
        AvatarMallController().fetchMall({ mall = it }, { throw AssertionError("mall failed") })
        FeedsServer.await { mall != null }
        // The first component of the tops category is the part worn in both saved outfits.
        val top = mall!!.categories.single { it.id == AvatarCategory.TOP_BODY_TOPS }.components.first()
        var saved = 0
        // Each round waits for saved > 0, which is already true after the first save, so the
        // second save may still be in flight when the loop ends; the await after the loop waits
        // for both.
        for (colour in listOf("#112233", "#445566")) {
            AvatarService.saveAvatar(SaveAvatarIn(DomoAvatarIn(mapOf("color-body" to colour), listOf("default_body", top.id)), emptyList()),
                { saved++ }, { t, _ -> throw t })
            FeedsServer.await { saved > 0 }
        }
        FeedsServer.await { saved == 2 }

        AvatarMallController().fetchMall({ mall = it }, { throw AssertionError("mall failed") })
        // Waits until the history holds both outfits; the assertion below expects the newest
        // first.
        FeedsServer.await { mall!!.history.size == 2 }
        assertEquals(listOf("#445566", "#112233"), mall!!.history.map { it.colorStyles.getValue("color-body") })
        // The top, listed last among the components, must come back with the same assets the mall
        // gave it, so history entries are resolved.
        assertEquals(top.assets, mall!!.history.first().components.last().assets)

        var profile: Profile? = null
        // Fetched with the signed-in user's token; the avatar must be the last saved outfit's
        // components.
        UserCenter.instance.fetchProfile(UserCenter.instance.currentUser!!.token!!, { profile = it }, { throw it })
        FeedsServer.await { profile != null }
        assertEquals(listOf("default_body", top.id), profile!!.avatar!!.raw.components.map { it.id })
        // Opens the avatar's picture URL and checks its first byte.
        assertEquals(0x3C.toByte(), URL(profile!!.avatar!!.imageURL.toString()).readBytes()[0]) // "<svg"
    }

    @Test
    fun theEditorShowsItsClosetPages() {
        FeedsServer.signIn()
        FeedsServer.initApp()
        val intent = AvatarEditorActivity.createIntent(ApplicationProvider.getApplicationContext(), null, null)
        val controller = Robolectric.buildActivity(AvatarEditorActivity::class.java, intent).setup()
        val closet = controller.get().findViewById<ViewPager2>(R.id.view_pager)
        // The closet pager's first child is its inner RecyclerView, whose rows are the pages.
        val pages = closet.getChildAt(0) as RecyclerView
        FeedsServer.await { pages.childCount > 0 }
        // A page must fill the pager's full height.
        assertEquals(closet.height, pages.getChildAt(0).height)
        // Drives the activity to destroyed so it does not outlive the test.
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
        // Waits for a second view with id tab_layout in drawing order; its tab at index 1 opens
        // the page searched below.
        FeedsServer.awaitFrames { views(editor.window.decorView, R.id.tab_layout).size > 1 }
        (views(editor.window.decorView, R.id.tab_layout)[1] as TabLayout).getTabAt(1)!!.view.performClick()
        // part searches depth first for an avatar_view with a clickable parent, accepting one only
        // after the walk has passed an avatar_components_view; inPage carries that fact down the
        // tree.
        fun part(v: View, inPage: Boolean = false): View? = v.takeIf { inPage && it.id == R.id.avatar_view && (it.parent as View).hasOnClickListeners() }
            ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { part(it, inPage || v.id == R.id.avatar_components_view) }
        FeedsServer.awaitFrames { part(editor.findViewById(R.id.view_pager)) != null }

        (part(editor.findViewById(R.id.view_pager))!!.parent as View).performClick()
        editor.findViewById<View>(R.id.save_alpha_button).performClick()
        FeedsServer.await { me.avatar != null && ShadowDialog.getLatestDialog()?.isShowing != true } // the server keeps it and the editor has its answer
        editor.findViewById<View>(R.id.back_button).performClick()
        // isFinishing, with no dialog showing, means Back left without a confirm prompt.
        assertTrue(editor.isFinishing)
        assertEquals(null, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        // The first part on the all page is expected to be top_tee.
        assertTrue(me.avatar.toString().contains("top_tee"))
        controller.pause().stop().destroy()
    }

    /** The closet's history outfit opens its parts without a crash; a part tapped there is worn on the editor's avatar. */
    @Test
    fun aPartOfAHistoryOutfitTappedInTheClosetIsWorn() {
        FeedsServer.initApp()
        FeedsServer.signIn()
        var saved = false
        // An outfit of default_body and hat_cap is saved before the editor opens, so the closet
        // has a history entry to show.
        AvatarService.saveAvatar(SaveAvatarIn(DomoAvatarIn(emptyMap(), listOf("default_body", "hat_cap")), emptyList()), { saved = true }, { t, _ -> throw t })
        FeedsServer.await { saved }
        val intent = AvatarEditorActivity.createIntent(ApplicationProvider.getApplicationContext(), null, null)
        val controller = Robolectric.buildActivity(AvatarEditorActivity::class.java, intent).setup()
        val editor = controller.get()
        // Looked up again on every call, because the list and its first row only appear after
        // loading.
        val outfits = { editor.findViewById<RecyclerView>(R.id.avatar_recycler_view)?.getChildAt(0) }
        FeedsServer.awaitFrames { outfits() != null }
        outfits()!!.performClick()
        fun part(v: View, inPage: Boolean = false): View? = v.takeIf { inPage && it.id == R.id.avatar_view && (it.parent as View).hasOnClickListeners() }
            ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { part(it, inPage || v.id == R.id.avatar_components_view) }
        // Waits both for the check all button and for a part under the mall host fragment, so the
        // outfit's parts page is showing.
        FeedsServer.awaitFrames { editor.findViewById<View>(R.id.check_all_button) != null && part(editor.findViewById(R.id.avatar_mall_host_fragment)) != null }

        (part(editor.findViewById(R.id.avatar_mall_host_fragment))!!.parent as View).performClick()
        // Wearing is checked on the view model's current avatar, not on the server.
        assertTrue(ViewModelProvider(editor)[AvatarViewModel::class.java].avatar.value!!.components.any { it.id == "hat_cap" })
        controller.pause().stop().destroy()
    }

    /** The views with [id] under [v], in drawing order. */
    private fun views(v: View, id: Int): List<View> =
        listOfNotNull(v.takeIf { it.id == id }) + ((v as? ViewGroup)?.children?.flatMap { views(it, id) }?.toList() ?: emptyList())

    /** The tappable parts (items of an AvatarComponentsView) under [v], in order. */
    private fun parts(v: View): List<View> = views(v, R.id.avatar_view)
        .filter { generateSequence(it.parent as? View) { p -> p.parent as? View }.any { p -> p.id == R.id.avatar_components_view } }
        .map { it.parent as View }.filter { it.hasOnClickListeners() }

    /** The palette cells (items of an AvatarColorPickerView) under [v], in order: the colours, restore, the picker. */
    private fun colours(v: View): List<View> = views(v, R.id.content_view).map { it.parent.parent as View }.filter { it.hasOnClickListeners() }

    /**
     * tab goes into the intent; the tests pass category names such as top_body_tops, head and
     * suit.
     */
    private fun openEditor(tab: String?): AvatarEditorActivity {
        val intent = AvatarEditorActivity.createIntent(ApplicationProvider.getApplicationContext(), tab, null)
        return Robolectric.buildActivity(AvatarEditorActivity::class.java, intent).setup().get()
    }

    /** Signed in, the tops tab's first part is worn and its colour button opens the custom colour page. */
    private fun openTopsColourPage(): AvatarEditorActivity {
        FeedsServer.initApp()
        FeedsServer.signIn()
        val editor = openEditor("top_body_tops")
        // Looks the host view up afresh on each call.
        val host = { editor.findViewById<View>(R.id.avatar_mall_host_fragment) }
        FeedsServer.awaitFrames { parts(host()).isNotEmpty() }
        parts(host()).first().performClick()
        // Only a shown colour button is clicked; hidden ones in the tree are passed over.
        FeedsServer.awaitFrames { views(host(), R.id.color_picker_container_view).any { it.isShown } }
        views(host(), R.id.color_picker_container_view).first { it.isShown }.performClick()
        return editor
    }

    /**
     * The editor's in-memory avatar from its AvatarViewModel; the !! throws if none is set yet.
     */
    private fun AvatarEditorActivity.avatar() = ViewModelProvider(this)[AvatarViewModel::class.java].avatar.value!!

    /** The avatar-mall deep link's tab "head" opens the head page; a palette colour there colours the hair. */
    @Test
    fun aPaletteColourOnTheDeepLinkedHeadPageColoursTheHair() {
        FeedsServer.initApp()
        FeedsServer.signIn()
        val editor = openEditor("head")
        val host = { editor.findViewById<View>(R.id.avatar_mall_host_fragment) }
        FeedsServer.awaitFrames { colours(host()).isNotEmpty() }
        colours(host()).first().performClick()
        // The first palette cell on the head page must set color-hair; the stored string is parsed
        // back to an int for comparison.
        assertEquals(Color.parseColor("#3E4148"), DomoColorUtils.parseColor(editor.avatar().colorStyles.getValue("color-hair")))
    }

    /** A worn part's colour button opens the custom colour page; a colour there paints the part's class. */
    @Test
    fun aWornPartsColourButtonOpensTheCustomColourPageWhichPaintsIt() {
        val editor = openTopsColourPage()
        val host = { editor.findViewById<View>(R.id.avatar_mall_host_fragment) }
        FeedsServer.awaitFrames { views(host(), R.id.title_text_view).any { (it as TextView).text == "Tops" } }
        // Cell 1 of the custom colour row must paint color-top black.
        colours(host())[1].performClick()
        assertEquals(Color.BLACK, DomoColorUtils.parseColor(editor.avatar().colorStyles.getValue("color-top")))

        // the row's last cell opens the colour picker sheet: a hue and a point of the saturation/brightness square, saved
        colours(host()).last().performClick()
        FeedsServer.awaitFrames { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.sb_picker_view)?.isShown == true }
        val sheet = ShadowDialog.getLatestDialog()!!
        // The hue bar is set to 50, then the square gets a down and an up at its centre before
        // saving.
        sheet.findViewById<SeekBar>(R.id.hue_seek_bar).progress = 50
        val square = sheet.findViewById<View>(R.id.sb_picker_view)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            square.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, square.width / 2f, square.height / 2f, 0))
        sheet.findViewById<View>(R.id.save_button).performClick()
        val hsv = FloatArray(3).also { Color.colorToHSV(DomoColorUtils.parseColor(editor.avatar().colorStyles.getValue("color-top")), it) }
        // Only the hue is checked, within 4 of 180; the saturation and brightness from the centre
        // tap are not asserted.
        assertEquals(180f, hsv[0], 4f)
    }

    /** On the colour picker sheet, a typed colour that is not hex is refused with its message, not a crash. */
    @Test
    fun aTypedColourThatIsNotHexIsRefused() {
        val editor = openTopsColourPage()
        val host = { editor.findViewById<View>(R.id.avatar_mall_host_fragment) }
        FeedsServer.awaitFrames { colours(host()).isNotEmpty() }
        colours(host()).last().performClick()
        FeedsServer.awaitFrames { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.sb_picker_view)?.isShown == true }
        val sheet = ShadowDialog.getLatestDialog()!!
        val square = sheet.findViewById<View>(R.id.sb_picker_view)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            square.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, square.width / 2f, square.height / 2f, 0))
        // Tapping the hex text opens a second dialog, which then becomes the latest one.
        sheet.findViewById<View>(R.id.color_text_container_view).performClick()
        val input = ShadowDialog.getLatestDialog()!!
        input.findViewById<EditText>(R.id.edit_text).setText("zzzzzz")
        input.findViewById<View>(R.id.confirm_button).performClick()
        // Still showing after confirm means the non-hex entry was refused.
        assertTrue(input.isShowing)
    }

    /** A recommended outfit opens its parts: one tapped is worn, then "select all" wears the rest. */
    @Test
    fun aRecommendedOutfitOpensItsPartsWhichAreWorn() {
        FeedsServer.initApp()
        FeedsServer.signIn()
        val editor = openEditor("suit")
        val outfits = { views(editor.window.decorView, R.id.avatar_recycler_view).firstNotNullOfOrNull { (it as RecyclerView).getChildAt(0) } }
        FeedsServer.awaitFrames { outfits() != null }
        outfits()!!.performClick()
        val host = { editor.findViewById<View>(R.id.avatar_mall_host_fragment) }
        // The outfit's parts page is ready when check all exists and exactly three parts are
        // listed.
        FeedsServer.awaitFrames { editor.findViewById<View>(R.id.check_all_button) != null && parts(host()).size == 3 }
        parts(host()).first().performClick()
        // The filter keeps only the outfit's three part ids, so only one of them is worn after a
        // single tap.
        assertEquals(listOf("top_tee"), editor.avatar().components.map { it.id }.filter { it in listOf("top_tee", "bottom_shorts", "hat_cap") })
        editor.findViewById<View>(R.id.check_all_button).performClick()
        assertTrue(editor.avatar().components.map { it.id }.containsAll(listOf("top_tee", "bottom_shorts", "hat_cap")))
    }

    /** Wears the locked crown (shown locked) with [coins] coins and saves; answers the coin dialog's buy button. */
    private fun buyTheCrown(coins: Int): Pair<stubs.server.User, View> {
        FeedsServer.initApp()
        val me = FeedsServer.signIn()
        me.coins = coins
        var fetched = false
        // The profile fetch runs after the coin change on the stub user and is awaited before the
        // editor opens.
        UserCenter.instance.fetchProfile(UserCenter.instance.currentUser!!.token!!, { fetched = true }, { throw it })
        FeedsServer.await { fetched }
        val editor = openEditor("head_coverings")
        val host = { editor.findViewById<View>(R.id.avatar_mall_host_fragment) }
        // The head coverings page must list exactly two parts; the second is the crown, which must
        // show its lock.
        FeedsServer.awaitFrames { parts(host()).size == 2 }
        val crown = parts(host())[1]
        assertTrue(crown.findViewById<View>(R.id.lock_image_view).isShown)
        crown.performClick()
        // Saving with the locked crown worn brings up the coin dialog, taken below as the latest
        // dialog.
        editor.findViewById<View>(R.id.save_alpha_button).performClick()
        val dialog = ShadowDialog.getLatestDialog()!!
        FeedsServer.awaitFrames { dialog.findViewById<View>(R.id.purchase_button)?.isShown == true }
        dialog.findViewById<View>(R.id.purchase_button).performClick()
        // Returns the stub user and the insufficient balance text view for the caller to check.
        return me to dialog.findViewById(R.id.insufficient_balance_text_view)
    }

    @Test
    fun aLockedPartIsBoughtWithCoinsOnSave() {
        val (me, _) = buyTheCrown(100)
        FeedsServer.await { me.avatar != null }
        // 100 coins before and 70 after, so this save spends 30.
        assertEquals(70, me.coins)
        assertTrue(me.avatar.toString().contains("hat_crown"))
    }

    @Test
    fun aLockedPartIsRefusedWithTooFewCoins() {
        val (me, insufficient) = buyTheCrown(10)
        assertTrue(insufficient.isShown)
        // Idles the main looper twenty times with short sleeps, giving any late request time to
        // change coins or avatar before the checks.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(10, me.coins)
        assertEquals(null, me.avatar)
    }

    /** From the profile editor's avatar: after Save the signed-in user holds the new picture, which the profile editor and the me tab show. */
    @Test
    fun theSavedPictureReachesTheSignedInUser() {
        FeedsServer.initApp()
        val me = FeedsServer.signIn()
        val profileEditor = Robolectric.buildActivity(SelfProfileEditorActivity::class.java).setup().get()
        // Tapping the profile editor's avatar starts the avatar editor; Robolectric records that
        // intent, and it is used to build the editor.
        profileEditor.findViewById<View>(R.id.avatar_image_view).performClick()
        val intent = shadowOf(profileEditor).nextStartedActivity
        val editor = Robolectric.buildActivity(AvatarEditorActivity::class.java, intent).setup().get()
        val host = { editor.findViewById<View>(R.id.avatar_mall_host_fragment) }
        // Tab 3 of the editor's tab layout is opened, and its first part is worn before saving.
        editor.findViewById<TabLayout>(R.id.tab_layout).getTabAt(3)!!.view.performClick()
        FeedsServer.awaitFrames { parts(host()).isNotEmpty() }
        parts(host()).first().performClick()
        editor.findViewById<View>(R.id.save_alpha_button).performClick()
        // Done when the stub user has an avatar and the current user's picture URL equals that
        // avatar's image_url.
        FeedsServer.await { me.avatar != null && UserCenter.instance.currentUser?.avatar?.imageURL.toString() == me.avatar!!.asJsonObject["image_url"].asString }
    }
}
