/*
 * Exercises reporting a post against FeedsServer. One test submits a report through
 * ReportSubmitter alone, and two drive the whole screen flow through reportWithPicture. That
 * helper shows the picker, picks the infringement reason by its label and types a description. It
 * then answers the gallery request with the given Image, taps commit and returns the description
 * dialog while its upload is still under way. The failure test gives a picture with no readable
 * content and waits for the error toast; the storage test registers a red PNG and checks the bytes
 * the stub stored for each report.
 */
package report

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.createcommunity.DomoCountingEditTextView
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.report.ReportDescriptionFragment
import com.talribex.community.report.ReportPickerFragment
import com.talribex.community.service.model.CommonReportCreate
import com.talribex.photopicker.PhotoPickerActivity
import com.talribex.photopicker.model.Image
import com.alibaba.sdk.android.oss.OSSClient
import com.bumptech.glide.Glide
import config.AppEnvironment
import cool.domo.community.android.DomoApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.DomoServerStub
import java.io.ByteArrayOutputStream

/** Job 19: a report on a post, with its reason and description, is accepted by the server. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class ReportPostTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun aPostReportIsAccepted() {
        FeedsServer.signIn()
        // The post belongs to a second, newly made user, so the signed-in user reports someone
        // else's post.
        val post = FeedsServer.post(FeedsServer.newUser(), "theirs")

        var sent = false
        ReportSubmitter(ReportTargetType.POST, post.id)
            .submit(CommonReportCreate(post.id, ReportType.POLITICS, "not for here", emptyList()), { sent = true }, { throw AssertionError("report failed") })
        // sent is set only by the success callback; the failure callback throws AssertionError
        // instead.
        FeedsServer.await { sent }
    }

    /** An infringement report whose picked picture no longer exists: its upload fails, the sheet says so and stays open. */
    @Test
    @Config(application = DomoApplication::class) // the sheet reports its events through the app's analytics
    fun aFailedPictureUploadEndsInTheSheetsMessage() {
        FeedsServer.initApp()
        FeedsServer.signIn()
        val post = FeedsServer.post(FeedsServer.newUser(), "theirs")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Unlike the red image below, this Image's uri has no stream registered with the content
        // resolver, so reading it fails.
        val gone = Image(42, "gone.png", 100, 40, 30, "image/png", 0, 1) // deleted since the picker listed it
        val page = reportWithPicture(host, post.id, gone)

        val message = host.getString(R.string.create_failure)
        // The toast uses a custom view, so its text is read from the uikit text_view inside that
        // view.
        FeedsServer.await { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.talribex.uikit.R.id.text_view)?.text?.toString() == message }
        // The sheet is still showing for another try, and the host activity is not finishing.
        assertTrue(page.isShowing && !host.isFinishing)
    }

    /** One picture in two reports: each upload stores its bytes (Glide hands the second upload the first one's bitmap). */
    @Test
    @Config(application = DomoApplication::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onePictureIsStoredForEachOfTwoReports() {
        FeedsServer.initApp()
        FeedsServer.signIn()
        // OSS uploads go to the stub, which keeps them in state.uploads by key.
        OSSClient.setServerBaseUrl(AppEnvironment.domoServer)
        val post = FeedsServer.post(FeedsServer.newUser(), "theirs")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val red = Image(43, "red.png", 100, 40, 30, "image/png", 0, 1)
        // The bitmap is filled with red and written as PNG, a lossless format, so a pixel read
        // back from the stored bytes is exactly red.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Each open of the image's uri gets a new stream over the same bytes, so both reports can
        // read it.
        shadowOf(host.contentResolver).registerInputStreamSupplier(red.toUri()) { png.inputStream() }
        // Glide keeps the picture while a load of it is held (as while it is shown) and hands each later load that Bitmap.
        val shown = Glide.with(host.applicationContext).asBitmap().load(red.toUri()).submit().also { t -> FeedsServer.await { t.isDone } }

        // Each report waits until its sheet closes before the next one starts, so the two uploads
        // never overlap.
        repeat(2) { reportWithPicture(host, post.id, red).let { page -> FeedsServer.await { !page.isShowing } } }
        // Only keys under report-images/ are kept, and the second part of each value pair is the
        // stored bytes.
        val stored = DomoServerStub.state.uploads.filterKeys { it.contains("report-images/") }.values.map { it.second }
        // Comparing pairs checks two facts in one assertion: two uploads were stored, and the held
        // load is still done.
        assertEquals(2 to true, stored.size to shown.isDone)
        // Decoding each stored file and reading one pixel shows the bytes are the red picture and
        // not an empty image.
        stored.forEach { assertEquals(Color.RED, BitmapFactory.decodeByteArray(it, 0, it.size).getPixel(5, 5)) }
    }

    /** An infringement report on [postId] from a new picker on [host], described, with [picture] picked from the gallery, committed: its sheet. */
    private fun reportWithPicture(host: FragmentActivity, postId: String, picture: Image): Dialog {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Both media permissions are granted up front so the picker does not stop to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val picker = ReportPickerFragment.newInstance(ReportTargetType.POST, postId, null)
        picker.show(host.supportFragmentManager, null)
        FeedsServer.await { picker.dialog?.isShowing == true }

        val types = picker.dialog!!.findViewById<RecyclerView>(R.id.recycler_view)
        // Scrolls to the last reason so that rows near the end are bound and their labels can be
        // found.
        types.scrollToPosition(types.adapter!!.itemCount - 1)
        // Searches depth first for a TextView whose text equals the given text exactly, returning
        // the first match or null.
        fun labelled(v: View, text: String): View? =
            (v as? TextView)?.takeIf { it.text == text } ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { labelled(it, text) }
        var row: View? = null
        FeedsServer.await { labelled(types, ReportType.INFRINGEMENT.localizedLabel(app)).also { row = it } != null }
        // The label has no click listener, so the loop climbs through parents until it reaches the
        // view that has one.
        while (!row!!.hasOnClickListeners()) row = row!!.parent as View
        row!!.performClick()
        // executePendingTransactions makes the description fragment added by the click present
        // now, and single() fails unless there is exactly one.
        val sheet = picker.childFragmentManager.let { it.executePendingTransactions(); it.fragments.filterIsInstance<ReportDescriptionFragment>().single() }
        val page = sheet.dialog!!
        page.findViewById<DomoCountingEditTextView>(R.id.edit_text_view).editText.setText("my picture")

        FeedsServer.await { page.findViewById<View>(R.id.photo_container_item_root_view) != null }
        page.findViewById<View>(R.id.photo_container_item_root_view).performClick()
        // The latest dialog is the photo source chooser opened by the photo slot's click.
        ShadowDialog.getLatestDialog().findViewById<View>(com.talribex.uikit.R.id.photo_library_button).performClick()
        FeedsServer.await { shadowOf(host).peekNextStartedActivityForResult() != null }
        val gallery = shadowOf(host).nextStartedActivityForResult
        // Delivers the gallery's result straight to the host, with the picture as the only picked
        // image.
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(PhotoPickerActivity.EXTRA_RESULT_KEY_IMAGES, arrayListOf(picture)))
        page.findViewById<View>(R.id.commit_button).performClick()
        // The dialog is returned right after the commit, and each caller awaits the outcome
        // itself.
        return page
    }
}
