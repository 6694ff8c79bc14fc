/*
 * Builds the settings screen by inflating its view binding, tinting the status bar, handing the
 * toolbar to the base activity's setupActionBar, and then wiring the cells in initView. The About
 * cell opens DomoAboutActivity directly, while the account and security, blacklist and privacy
 * cells call handlers inherited from DomoBaseSettingsActivity.
 */
package com.talribex.community.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import rx.setOnSingleClickListener
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.databinding.DomoSettingsActivityBinding
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils

class DomoSettingsActivity : DomoBaseSettingsActivity() {
    private lateinit var binding: DomoSettingsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is assigned before setContentView and initView read it, since reading a
        // lateinit property before assignment throws.
        binding = DomoSettingsActivityBinding.inflate(layoutInflater)
        ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
        setContentView(binding.root)
        setupActionBar(binding.toolbar)
        initView()
    }

    private fun initView() {
        // When the flag is set, the privacy cell still gets a click listener below, but a GONE
        // view is neither drawn nor clickable.
        if (DimoCommunity.isPrivacyHidden) {
            binding.cellPrivacy.visibility = View.GONE
        }
        // Each of the three container groups gets the same 16dp rounded outline.
        binding.accountAndSecurityCellContainer.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.aboutDomoCellContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.blackListCellContainer.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.cellAboutDomo.setOnSingleClickListener {
            startActivity(Intent(this, DomoAboutActivity::class.java))
        }
        binding.cellAccountAndSecurity.setOnSingleClickListener {
            onClickAccountAndSecurity()
        }
        binding.cellBlackList.setOnSingleClickListener {
            onClickBlackList()
        }
        binding.cellPrivacy.setOnSingleClickListener {
            onClickPrivacy()
        }
    }
}
