/*
 * Shows the about screen: onCreate inflates the binding and sets up the toolbar, then initView
 * rounds the two card containers, fills the website and email cells from the base class constants,
 * and wires each cell to its base class click handler.
 */
package com.talribex.community.settings

import android.os.Bundle
import android.view.View
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.databinding.DomoAboutActivityBinding
import rx.setOnSingleClickListener

class DomoAboutActivity : BaseDomoAboutActivity() {
  private lateinit var binding: DomoAboutActivityBinding

  private fun initView() {
    // Both containers are clipped to a 16 dp corner radius, converted to pixels for the current
    // screen density.
    clipToRoundedOutline(binding.domoAgreementContainerView, ScreenUtils.dpToPx(16))
    clipToRoundedOutline(binding.domoOfficialContactContainerView, ScreenUtils.dpToPx(16))

    binding.cellOfficialWebsite.setDetailText(OFFICIAL_WEBSITE)
    binding.cellContactEmail.setDetailText(CONTACT_EMAIL)

    // The convention cell is hidden when isOverseas is true, but it still gets its listener below.
    if (DimoCommunity.isOverseas()) {
      binding.communityConventionCell.visibility = View.GONE
    }

    binding.privacyPolicyCell.setOnSingleClickListener { onClickPrivacy() }
    binding.serviceAgreementCell.setOnSingleClickListener { onClickServiceAgreement() }
    binding.communityConventionCell.setOnSingleClickListener { onClickCommunityConvention() }
    binding.cellOfficialWebsite.setOnSingleClickListener { onClickOfficialWebsite() }
    binding.cellContactEmail.setOnSingleClickListener { onClickContactEmail() }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
    binding = DomoAboutActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setupActionBar(binding.toolBar)
    // initView runs last because it reads binding, a lateinit that is only set after inflate.
    initView()
  }
}
