/*
 * Drives the create-community wizard's four activities, and the community tab's list, against the
 * stub server. Each screen is built from the very intent its predecessor launched for a result,
 * through next. When the icon screen finishes, results are passed back up the chain in reverse,
 * through handBack, so every screen finishes in turn and the topic picker ends with the new
 * community's id. pickIcon plays the gallery and crop screens. The other tests start a single
 * screen directly to check refusals and editing from the management hub.
 */
package com.talribex.community.createcommunity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alibaba.sdk.android.oss.OSSClient
import com.google.gson.JsonObject
import com.talribex.community.R
import com.talribex.community.TorratixTabRecyclerAdapter
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.model.Topic
import com.talribex.community.picker.TagItemView
import com.talribex.community.picker.TagPickerView
import com.talribex.community.torratixTab.TorratixTabSubdomosFragment
import config.AppEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.Community
import stubs.server.DomoServerStub
import stubs.server.Moderator
import java.io.File

/**
 * Job 36: the create-community wizard, topic -> name (checked) -> description -> icon (picked,
 * square-cropped, uploaded) -> create; each screen started with the intent the previous one launched
 * and its result handed back, as the app's ActivityResult contracts join them.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateCommunityTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val state get() = DomoServerStub.state

    @Before
    fun start() {
        FeedsServer.start()
        FeedsServer.initApp()
        // Points the OSS client at the stub server, so the icon upload lands in state.uploads,
        // which is checked below.
        OSSClient.setServerBaseUrl(AppEnvironment.domoServer)
        // Media permissions are granted up front, so the icon screen's photo library step does not
        // stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun theWizardCreatesTheCommunityAsEntered() {
        val me = FeedsServer.signIn()
        // The community tab's "my communities" list, loaded (empty) before the wizard starts.
        val host = Robolectric.buildActivity(Host::class.java).setup()
        val tab = TorratixTabSubdomosFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val myCommunities = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as TorratixTabRecyclerAdapter
        // Waits for the first, empty load, so the check at the end sees the list refresh with the
        // new community rather than its initial load.
        FeedsServer.await { myCommunities.userSubdomos != null }

        val picker = Robolectric.buildActivity(
            TorratixTopicPickerActivity::class.java,
            TorratixTopicPickerActivity.ResultContract().createIntent(app, Unit),
        ).setup().get()
        chip(picker, Topic.GAMING).performClick()
        picker.findViewById<View>(R.id.next_button).performClick()

        // Gets both the launch request, which is needed to hand the result back later, and the
        // naming screen built from its intent.
        val (toNaming, naming) = next<TorratixNamingActivity>(picker)
        // The name field turns what a name may not hold into "_" as it is typed.
        naming.findViewById<EditText>(R.id.edit_text).setText("pixel club")
        naming.findViewById<View>(R.id.next_button).performClick()

        val (toDescription, description) = next<TorratixDescriptionEditorActivity>(naming)
        description.findViewById<DomoCountingEditTextView>(R.id.edit_text_view).editText.setText("retro games")
        description.findViewById<View>(R.id.next_button).performClick()

        // The description screen launches the icon screen; its complete button creates the
        // community and finishes that screen.
        val (toIcon, icon) = next<TorratixIconEditorActivity>(description)
        pickIcon(icon)
        icon.findViewById<View>(R.id.complete_button).performClick()
        FeedsServer.await { icon.isFinishing }

        // The order matters: each handBack asserts the child is finishing, and a screen only
        // finishes once its own child's result has reached it.
        handBack(description, toIcon, icon)
        handBack(naming, toDescription, description)
        handBack(picker, toNaming, naming)
        // The !! fails the test if the picker finished without an id.
        val id = TorratixTopicPickerActivity.ResultContract()
            .parseResult(shadowOf(picker).resultCode, shadowOf(picker).resultIntent)!!
        val created = state.communities.getValue(id)
        // "pixel club" was stored as "pixel_club", the topic as its raw value, and the signed-in
        // user as creator.
        assertEquals(listOf("pixel_club", "retro games", Topic.GAMING.raw, me.uid),
            listOf(created.name, created.description, created.topic, created.creator))
        // The part of the icon URL after "/oss/" must be an uploaded key. The message shows the
        // URL.
        assertTrue(created.icon, created.icon.substringAfter("/oss/") in state.uploads)
        // The tab's list refreshes to show the new community under moderating.
        FeedsServer.await { myCommunities.userSubdomos!!.moderating.any { it.id == id } }
        host.destroy()
    }

    /** The naming step stops, with its own message and no next screen, on a name out of bounds or taken. */
    @Test
    fun theNamingStepRefusesNamesOutOfBoundsOrTaken() {
        // An existing community with this name makes "pixel_club" taken on the server.
        state.communities["taken"] = Community("taken", "pixel_club", "", 0, "", 0)
        val naming = Robolectric.buildActivity(
            TorratixNamingActivity::class.java,
            TorratixNamingActivity.ResultContract().createIntent(app, Topic.GAMING),
        ).setup().get()
        val field = naming.findViewById<EditText>(R.id.edit_text)
        val next = naming.findViewById<View>(R.id.next_button)

        // Sixteen characters is one over the limit of 15 in the expected message, and that toast
        // is checked without waiting.
        field.setText("a".repeat(16))
        next.performClick()
        assertEquals(naming.getString(R.string.torratix_name_upper_bound_limit_error_format, 15), toastText())

        Thread.sleep(350) // the next button takes one tap in 300 ms
        field.setText("pixel_club")
        next.performClick()
        // The taken-name check goes to the server, so its toast is awaited.
        FeedsServer.await { toastText() == naming.getString(R.string.torratix_error_name_exists) }
        assertTrue(field.isEnabled)
        // Neither refusal launched a next screen.
        assertNull(shadowOf(naming).peekNextStartedActivityForResult())
    }

    /** A name taken between the check and the create is refused with the server's reason; the icon screen stays. */
    @Test
    fun aNameTakenBeforeCreatingIsRefusedWithItsReason() {
        FeedsServer.signIn()
        val icon = Robolectric.buildActivity(
            TorratixIconEditorActivity::class.java,
            TorratixIconEditorActivity.ResultContract().createIntent(
                app, TorratixIconEditorActivity.ResultContract.Input(Topic.GAMING, "pixel_club", "retro games")),
        ).setup().get()
        pickIcon(icon)
        // The name is taken only after the icon is picked, so the refusal comes from the create
        // request itself.
        state.communities["taken"] = Community("taken", "pixel_club", "", 0, "", 0)

        icon.findViewById<View>(R.id.complete_button).performClick()
        FeedsServer.await { toastText() == icon.getString(R.string.torratix_error_name_unavailable) }
        assertFalse(icon.isFinishing)
        // Only the existing "taken" community has the name, so no second one was created.
        assertEquals(listOf("taken"), state.communities.values.filter { it.name == "pixel_club" }.map { it.id })
    }

    /** Reopened from the management hub, the picker shows the community's topic and saves the new one. */
    @Test
    fun thePickerFromTheHubSavesTheNewTopic() {
        val me = FeedsServer.signIn()
        // The community is stored with GAMING and with the user as an accepted moderator, so the
        // picker opened from the hub can load its topic and save a new one.
        val created = Community(state.newId(), "pixel_club", "", Topic.GAMING.raw, "", me.uid).also {
            it.moderators += Moderator(me.uid, JsonObject(), "ACCEPTED")
            state.communities[it.id] = it
        }
        // as CommunityManageFragment opens it
        val intent = Intent(app, TorratixTopicPickerActivity::class.java)
            .putExtra(TorratixTopicPickerActivity.EXTRA_NEXT_STEP_BUTTON_TYPE, TorratixTopicPickerActivity.NextStepButtonType.SAVE)
            .putExtra(TorratixTopicPickerActivity.EXTRA_TOPIC_PICKER_TORRATIX_ID, created.id)
        val picker = Robolectric.buildActivity(TorratixTopicPickerActivity::class.java, intent).setup().get()
        // Waits until the picker has loaded the community and checked its current topic's chip.
        FeedsServer.await { chip(picker, Topic.GAMING).isChecked }

        // GAMING is tapped off before MUSIC is tapped on.
        chip(picker, Topic.GAMING).performClick()
        chip(picker, Topic.MUSIC).performClick()
        picker.findViewById<View>(R.id.save_button).performClick()
        FeedsServer.await { picker.isFinishing }
        // Reads the same Community object that was put into state, so this sees the server's
        // update to it.
        assertEquals(Topic.MUSIC.raw, created.topic)
    }

    class Host : AppCompatActivity()

    /**
     * Chips are matched by tag id against topic.raw. first throws if no chip has that topic.
     */
    private fun chip(picker: Activity, topic: Topic) = picker.findViewById<ViewGroup>(R.id.flow_layout_view).children
        .filterIsInstance<TagItemView>().first { (it.tag as TagPickerView.Tag).id == topic.raw }

    /**
     * Text of the latest toast's custom view. It is null if no toast was shown or if the toast has
     * no such view.
     */
    private fun toastText() =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.talribex.uikit.R.id.text_view)?.text?.toString()

    /** The screen [from] launched for a result, started with that intent. */
    private inline fun <reified A : Activity> next(from: Activity): Pair<IntentForResult, A> {
        // Waits for the launch, then takes it, so a later call sees the following launch.
        FeedsServer.await { shadowOf(from).peekNextStartedActivityForResult() != null }
        val request = shadowOf(from).nextStartedActivityForResult
        assertEquals(A::class.java.name, request.intent.component?.className)
        // The screen is built with the exact intent that was launched, extras included.
        return request to Robolectric.buildActivity(A::class.java, request.intent).setup().get()
    }

    /** Gives [to] the result that [child], started by [request], finished with. */
    private fun handBack(to: Activity, request: IntentForResult, child: Activity) {
        // The child must already have finished; otherwise its result code and intent are not
        // final.
        assertTrue(child.isFinishing)
        // Delivers the child's result to the launcher as its activity result callback.
        shadowOf(to).receiveResult(request.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /** The icon screen's photo library: a picture from the gallery, square-cropped by the crop screen. */
    private fun pickIcon(icon: TorratixIconEditorActivity) {
        val picture = File(app.cacheDir, "icon.png")
        picture.outputStream().use {
            // The picture is 80x60, not square, so the crop step has to square it.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        icon.findViewById<View>(R.id.icon_image_view).performClick()
        // The latest dialog is the picture-source sheet opened by tapping the icon.
        ShadowDialog.getLatestDialog().findViewById<View>(com.talribex.uikit.R.id.photo_library_button).performClick()
        FeedsServer.await { shadowOf(icon).peekNextStartedActivityForResult() != null }
        val gallery = shadowOf(icon).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        // Answers the gallery request with the file's URI, as a picker would.
        shadowOf(icon).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        val (toCrop, crop) = next<DomoSquareCropActivity>(icon)
        // Waits until the crop rectangle is square before confirming.
        FeedsServer.await { crop.cropImageView.cropRect?.let { it.width() == it.height() } == true }
        crop.confirmButton.performClick()
        FeedsServer.await { crop.isFinishing }
        // Passes the cropped result back to the icon screen, which then holds the icon that
        // complete will upload.
        handBack(icon, toCrop, crop)
    }
}
