/*
 * Tests how the own profile is updated. The save helper builds an EditableProfile from the current
 * user, applies draft edits, turns them into a profile update and sends it through UserCenter,
 * returning the error code or null. The editor tests drive SelfProfileEditorActivity itself: they
 * pick a banner, set a birthday and tap save. Each test starts a fresh feeds stub and signs in
 * first, so currentUser and its token exist before any save. The banner tests write a small PNG
 * into the editor's cache dir and point the OSS client either at the stub server or at an unused
 * port.
 */
package profile.edit

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.infoeditor.BaseEditInfoActivity.ImageType
import com.talribex.community.service.model.UpdateSelfProfileErrorCode
import com.talribex.community.userDetail.SelfProfileEditorActivity
import com.talribex.community.usercenter.UserCenter
import com.alibaba.sdk.android.oss.OSSClient
import config.AppEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 48: the own-profile editor's save, as it builds and sends the update; a new banner saves without a bio. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class EditOwnProfileTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    /**
     * Waits until one of the two callbacks fires. Success leaves error null, so null means the
     * update was accepted. The !! on currentUser and its token need a signIn to have run first.
     */
    private fun save(edit: EditableProfile.() -> Unit): UpdateSelfProfileErrorCode? {
        val center = UserCenter.shared()
        val profile = EditableProfile(center.currentUser!!).apply(edit)
        var done = false
        var error: UpdateSelfProfileErrorCode? = null
        center.updateSelfProfile(center.currentUser!!.token!!, profile.toProfileUpdate(), { done = true }, { _, code -> error = code; done = true })
        FeedsServer.await { done }
        return error
    }

    @Test
    fun savesTheEditedNameAndBio() {
        val me = FeedsServer.signIn()
        assertEquals(null, save { username.updateDraft("newname"); description.updateDraft("hello") })
        // The stub's record for me must carry the new fields, which shows the server stored them;
        // the next line checks that the client's cached user changed too.
        assertEquals("newname" to "hello", me.username to me.description)
        assertEquals("newname", UserCenter.shared().currentUser!!.username)
    }

    @Test
    fun aTakenNameIsReportedAsUnavailable() {
        // Another user already holds "taken", so the signed-in user's rename collides and the
        // failure callback returns USERNAME_UNAVAILABLE.
        FeedsServer.newUser().username = "taken"
        FeedsServer.signIn()
        assertEquals(UpdateSelfProfileErrorCode.USERNAME_UNAVAILABLE, save { username.updateDraft("taken") })
    }

    @Test
    fun aPickedBannerIsSavedByAUserWithNoDescription() {
        FeedsServer.initApp()
        // The banner upload is aimed at the stub server's address, so the upload and the profile
        // update both reach the stub.
        OSSClient.setServerBaseUrl(AppEnvironment.domoServer)
        val me = FeedsServer.signIn()
        val editor = Robolectric.buildActivity(SelfProfileEditorActivity::class.java).setup().get()
        val banner = java.io.File(editor.cacheDir, "banner.png")
        // A real 8x4 PNG is written so that the picked file decodes as an image.
        banner.outputStream().use { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // Calling onImagePicked directly skips the system picker and gives the editor the file as
        // the banner.
        editor.onImagePicked(Uri.fromFile(banner), ImageType.BANNER)
        editor.findViewById<View>(R.id.save_button).performClick()
        // The save finishes asynchronously, so the test waits until the stub's user record has a
        // banner.
        FeedsServer.await { me.banner != null }
    }

    /** The storage refuses the banner's upload: the editor says so and stays open. */
    @Test
    fun aRefusedBannerUploadEndsInItsMessage() {
        FeedsServer.initApp()
        OSSClient.setServerBaseUrl("http://127.0.0.1:1/") // nothing listens there
        FeedsServer.signIn()
        val editor = Robolectric.buildActivity(SelfProfileEditorActivity::class.java).setup().get()
        val banner = java.io.File(editor.cacheDir, "banner.png")
        banner.outputStream().use { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        editor.onImagePicked(Uri.fromFile(banner), ImageType.BANNER)
        editor.findViewById<View>(R.id.save_button).performClick()
        val message = editor.getString(R.string.error_upload_user_banner_fail_title)
        // The toast's text is read from the uikit text_view inside its view, as in the upgrade
        // tests, and polled until it matches the banner-failure title.
        FeedsServer.await { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.talribex.uikit.R.id.text_view)?.text?.toString() == message }
        // The refused upload must leave the editor open, with the unsaved edits still on screen.
        assertFalse(editor.isFinishing)
    }

    /** A birthday scrolled to in the sheet, the sheet then closed by back or an outside tap, can be saved. */
    @Test
    fun aBirthdayLeftInTheClosedSheetIsSaved() {
        FeedsServer.initApp()
        val me = FeedsServer.signIn()
        val editor = Robolectric.buildActivity(SelfProfileEditorActivity::class.java).setup().get()
        editor.findViewById<View>(R.id.cell_birthday).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idle()
        // DatePicker months are zero-based, so (2000, 0, 15) is 15 January 2000.
        sheet.findViewById<DatePicker>(R.id.date_picker_view).updateDate(2000, 0, 15)
        // cancel() closes the sheet the way back or an outside tap does, without its confirm. The
        // date scrolled to must still count as an edit.
        sheet.cancel()
        shadowOf(Looper.getMainLooper()).idle()

        val save = editor.findViewById<View>(R.id.save_button)
        // No other field was edited, so save is enabled only if the date left in the closed sheet
        // was kept.
        assertTrue(save.isEnabled)
        save.performClick()
        FeedsServer.await { me.birthday != null }
    }
}
