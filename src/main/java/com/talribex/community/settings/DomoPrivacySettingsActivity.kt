/*
 * Shows privacy settings: a switch that toggles personalized ads through the ad provider, and a
 * cell that opens an explanation page in the in-app web activity.
 */
package com.talribex.community.settings

import android.os.Bundle
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.databinding.DomoPrivacySettingsActivityBinding
import com.talribex.community.web.DomoWebActivity
import rx.setOnSingleClickListener

class DomoPrivacySettingsActivity : DomoBaseActivity() {
  private lateinit var binding: DomoPrivacySettingsActivityBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DomoPrivacySettingsActivityBinding.inflate(layoutInflater)
    ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
    setContentView(binding.root)
    setupActionBar(binding.toolbar)

    clipToRoundedOutline(binding.personalizedAdsContainer, ScreenUtils.dpToPx(16))
    clipToRoundedOutline(binding.aboutPersonalizedAdsContainer, ScreenUtils.dpToPx(16))

    // The switch starts checked when there is no provider or isReady is true, and unchecked only
    // when isReady is false; it is set before the listener exists, so the initial state does not
    // call setMuted.
    binding.personalizedAdsSwitch.setChecked(DimoCommunity.getAdProvider()?.isReady != false)
    // The inverse of the checked state is passed to setMuted. With no ad provider, toggling changes only
    // the switch.
    binding.personalizedAdsSwitch.setOnCheckedChangeListener { _, isChecked ->
      DimoCommunity.getAdProvider()?.setMuted(!isChecked)
    }

    binding.cellAboutPersonalizedAds.setOnSingleClickListener {
      // The help page URL is fixed here rather than taken from LinkUrls, as the about screen's
      // links are.
      val intent =
        DomoWebActivity.createIntent(
          this,
          "https://help.site.example/personalized-advertising-description",
        )
      startActivity(intent)
    }
  }
}
