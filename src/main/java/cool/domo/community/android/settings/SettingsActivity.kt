/*
 * Builds a settings screen whose rows open other screens, confirm cache clearing and logout
 * through dialogs, open the app-store page for rating, and start an update check. The binding is
 * inflated in onCreate before any listener or coroutine reads it, so the lateinit field depends on
 * that order. On each onStart a coroutine walks the image disk cache folder on the IO dispatcher,
 * totals its bytes and writes the formatted size to the clear-cache row on the main thread.
 * Clearing the cache runs the same refresh after Glide empties its disk cache.
 */
package cool.domo.community.android.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import analytics.CommunityHost
import analytics.FeedbackHelper
import com.bumptech.glide.Glide
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.settings.DomoBaseSettingsActivity
import com.talribex.community.usercenter.UserCenter
import cool.domo.community.android.R
import cool.domo.community.android.databinding.SettingsActivityBinding
import rating.FeatureFlags
import rating.showRateAlert
import rx.DialogUtils
import rx.setOnSingleClickListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsActivity : DomoBaseSettingsActivity() {

    companion object {
        /**
         * Request code matched in onActivityResult; any result for it other than RESULT_OK shows
         * the network error toast.
         */
        const val MY_REQUEST_CODE = 100
    }

    /**
     * Assigned at the start of onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingsActivityBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                showDomoToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsActivityBinding.inflate(layoutInflater)

        ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
        setContentView(binding.root)
        setupActionBar(binding.toolbar)

        binding.accountAndSecurityCellContainer.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.aboutDomoCellContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.systemCellContainer.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.logoutButton.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.blackListCellContainer.clipToRoundedOutline(ScreenUtils.dpToPx(16))

        // When the flag is on, the privacy row is hidden, so its click listener below can never
        // fire.
        if (FeatureFlags.isEnabled()) {
            binding.cellPrivacy.visibility = View.GONE
        }

        binding.cellAboutDomo.setOnSingleClickListener {
            val intent = Intent(this@SettingsActivity, AboutActivity::class.java)
            startActivity(intent)
        }

        binding.cellAccountAndSecurity.setOnSingleClickListener {
            onClickAccountAndSecurity()
        }

        binding.clearCacheCell.setOnSingleClickListener {
            val alert = DialogFactory.createDialogBuilder(this@SettingsActivity)
                .setMessage(getString(R.string.settings_clear_cache_alert))
                .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                .setPositiveButton(getString(R.string.ok)) { _, _ ->
                    clearCache()
                }.create()
            DialogUtils.show(alert)
        }

        binding.cellBlackList.setOnSingleClickListener {
            onClickBlackList()
        }

        binding.cellPrivacy.setOnSingleClickListener {
            onClickPrivacy()
        }

        binding.checkUpdateCell.setOnSingleClickListener {
            CommunityHost.instance.checkUpdate(true, this@SettingsActivity)
        }

        // Logout happens only after the positive button is confirmed; cancel does nothing.
        binding.logoutButton.setOnSingleClickListener {
            val alert = DialogFactory.createDialogBuilder(this@SettingsActivity)
                .setMessage(getString(R.string.settings_logout_alert))
                .setPositiveButton(getString(R.string.ok)) { _, _ ->
                    UserCenter.getInstance().logout()
                }
                .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                .create()
            DialogUtils.show(alert)
        }

        binding.cellRateDomo.setOnSingleClickListener {
            DialogFactory.showRateAlert(this, {
                FeedbackHelper.openFeedback()
            }, {
                try {
                    // The market scheme opens the installed store app at this package's own
                    // listing.
                    val uri = Uri.parse("market://details?id=${this@SettingsActivity.packageName}")
                    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                    goToMarket.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    startActivity(goToMarket)
                } catch (e: Exception) {
                    ToastBuilder(this@SettingsActivity).setText(getString(R.string.domo_alert_rate_failure_tips))
                        .setStyle(ToastBuilder.ToastStyle.ERROR)
                        .show()
                    e.printStackTrace()
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the shown cache size is current again when the user returns to
        // this screen.
        lifecycleScope.launch {
            refreshCacheFileSize()
        }
    }

    /**
     * Sums file lengths recursively: null gives 0, a plain file gives its length, and a folder
     * gives the sum of its children. For example, a folder holding files of 1000 and 500 bytes
     * plus a subfolder with one 200-byte file returns 1700.
     */
    private fun calculateSize(dir: File?): Long {
        if (dir == null) {
            return 0L
        }

        if (!dir.isDirectory) {
            return dir.length()
        }

        var size = 0L

        // listFiles returns null when the folder cannot be read, so that folder counts as 0 bytes.
        dir.listFiles()?.also {
            it.forEach { file ->
                size += calculateSize(file)
            }
        }
        return size
    }

    private fun clearCache() {
        val loadingDialog = DomoLoadingView.createLoadingDialog(this)
        DialogUtils.show(loadingDialog)
        // Glide's clearDiskCache must run off the main thread, so the whole block runs on IO.
        lifecycleScope.launch(Dispatchers.IO) {
            Glide.get(this@SettingsActivity).clearDiskCache()
            refreshCacheFileSize()
            DialogUtils.dismiss(loadingDialog)

            // The toast is shown on the main thread after the size has been refreshed.
            withContext(Dispatchers.Main) {
                ToastBuilder(this@SettingsActivity).setStyle(ToastBuilder.ToastStyle.NORMAL)
                    .setText(getString(R.string.clear_success)).show()
            }
        }
    }

    private suspend fun refreshCacheFileSize() = withContext(Dispatchers.IO) {
        // Only the image disk cache folder under cacheDir is measured, not the whole cache
        // directory.
        val file = File(this@SettingsActivity.cacheDir, "image_manager_disk_cache")
        val size = calculateSize(file)
        val displayString = Formatter.formatFileSize(
            this@SettingsActivity,
            size
        )

        // The view is updated on the main thread because the size was computed on IO.
        withContext(Dispatchers.Main) {
            binding.clearCacheCell.detailText = displayString
        }
    }
}
