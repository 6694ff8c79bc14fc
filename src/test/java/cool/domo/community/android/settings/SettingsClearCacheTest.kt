package cool.domo.community.android.settings

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import cool.domo.community.android.R
import org.junit.Before
import org.junit.Test
import com.bumptech.glide.Glide
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Job 64: Settings — clearing the cache, once confirmed, empties the image disk cache. */
@RunWith(AndroidJUnit4::class)
class SettingsClearCacheTest {
    @Before
    fun freshGlide() = Glide.tearDown()

    @Test
    fun confirmedClearCacheEmptiesTheImageCache() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Pages left by earlier tests in the shared sandbox may have started Glide with their context as this page came up.
        Glide.tearDown()
        val cached = File(File(settings.cacheDir, "image_manager_disk_cache").apply { mkdirs() }, "entry.0")
        cached.writeBytes(ByteArray(4096))

        settings.findViewById<View>(R.id.clear_cache_cell).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        FeedsServer.await { !cached.exists() }
    }
}
