/*
 * Shows the account and security screen with a phone cell and a cancel-account cell. Tapping the
 * phone cell launches the rebind flow, whose result is ignored; the shown number is refreshed
 * instead by a local broadcast receiver that onCreate registers and onDestroy unregisters. Tapping
 * cancel account launches the cancellation flow, and a successful result logs the user out and
 * closes the screen.
 */
package com.talribex.community.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.cancelaccount.DomoCancelAccountDescriptionActivity
import com.talribex.community.databinding.DomoAccountAndSecurityActivityBinding
import com.talribex.community.usercenter.DomoPhoneNumberActivity
import com.talribex.community.usercenter.UserCenter
import rx.setOnSingleClickListener

class DomoAccountAndSecurityActivity : DomoBaseActivity() {
  private lateinit var binding: DomoAccountAndSecurityActivityBinding

  // Refreshes the shown phone number when the user profile changes
  private var receiver =
    object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
          "cool.domo.user.center.user.profile.did.change" -> {
            // phoneDescription is read from the current user; if there is no user, the detail text
            // receives null.
            binding.phoneCell.setDetailText(UserCenter.getInstance().getCurrentUser()?.phoneDescription())
          }
        }
      }
    }

  /**
   * Both launchers are registered as property initializers, so registration happens before the
   * activity starts, as the Activity Result API requires.
   */
  private val cancelAccountResultLauncher =
    registerForActivityResult(DomoCancelAccountDescriptionActivity.ResultContract()) { success ->
      if (success) {
        UserCenter.getInstance().logout()
        finish()
      }
    }

  private val rebindPhoneResultLauncher =
    registerForActivityResult(DomoPhoneNumberActivity.RebindPhoneResultContract()) {
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
    binding = DomoAccountAndSecurityActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setupActionBar(binding.toolBar)

    clipToRoundedOutline(binding.cancelAccountContainerView, ScreenUtils.dpToPx(16))
    clipToRoundedOutline(binding.phoneContainerView, ScreenUtils.dpToPx(16))

    if (DimoCommunity.isOverseas()) {
      // hide phone cell when overseas
      binding.phoneCell.visibility = View.GONE
    }

    // The text and listener are set even when the cell has been hidden above.
    binding.phoneCell.setDetailText(UserCenter.getInstance().getCurrentUser()?.phoneDescription())
    binding.phoneCell.setOnSingleClickListener { rebindPhoneResultLauncher.launch(Unit) }
    binding.cancelAccountCell.setOnSingleClickListener { cancelAccountResultLauncher.launch(Unit) }

    // Registration comes after binding is set, because onReceive writes to binding and would
    // otherwise hit an uninitialized lateinit.
    val lbm = LocalBroadcastManager.getInstance(this)
    val intentFilter = IntentFilter("cool.domo.user.center.user.profile.did.change")
    lbm.registerReceiver(receiver, intentFilter)
  }

  override fun onDestroy() {
    val lbm = LocalBroadcastManager.getInstance(this)
    // Unregistering before super.onDestroy keeps the manager from holding this activity and
    // calling onReceive after the screen is gone.
    lbm.unregisterReceiver(receiver)

    super.onDestroy()
  }
}
