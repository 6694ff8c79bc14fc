/*
 * Shows a help screen for VIP membership whose buttons open the privacy policy, terms of service
 * and unsubscribe pages in DomoWebActivity, or start the feedback flow. onCreate inflates the
 * binding, styles the status bar, attaches the layout and toolbar, and then calls initView, which
 * needs binding to be assigned first. When FeatureFlags.isEnabled() returns true, the unsubscribe
 * button and pointView1 are hidden.
 */
package cool.domo.community.android.vip

import android.os.Build
import android.os.Bundle
import android.view.View
import app.agreement2.AgreementSettings
import app.ui.effects.clipToOutline
import app.util2.ScreenUtils
import analytics.FeedbackHelper
import com.talribex.community.DomoBaseActivity
import com.talribex.community.web.DomoWebActivity
import cool.domo.community.android.databinding.DomoVipHelpActivityBinding
import app.domo.usercenter.LinkUrls
import rating.FeatureFlags
import rx.setOnSingleClickListener

class DomoVipHelpActivity : DomoBaseActivity() {

    private lateinit var binding: DomoVipHelpActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DomoVipHelpActivityBinding.inflate(layoutInflater)
        ScreenUtils.setStatusBarColor(this, android.R.color.black)
        // Light status bar icons are only requested on API 23 (M) and later, so older devices keep
        // just the black status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ScreenUtils.setLightStatusBar(this, true)
        }
        // The layout is attached before the toolbar is set up and before initView adds listeners
        // to the bound views.
        setContentView(binding.root)
        setupActionBar(binding.toolBar)
        initView()
    }

    private fun initView() {
        binding.contactUsButton.clipToOutline()
        // Each link button converts its Uri to a string and opens it in DomoWebActivity; the
        // single-click listener keeps one tap to one launch as its name states.
        binding.privacyAgreementButton.setOnSingleClickListener {
            startActivity(DomoWebActivity.createIntent(this, LinkUrls.privacyPolicyUri.toString()))
        }
        binding.serviceAgreementButton.setOnSingleClickListener {
            startActivity(
                DomoWebActivity.createIntent(
                    this,
                    LinkUrls.termsOfServiceUri.toString()
                )
            )
        }
        binding.cancelAutomaticSubscriptionButton.setOnSingleClickListener {
            startActivity(
                DomoWebActivity.createIntent(
                    this, AgreementSettings.unsubscribeUri.toString()
                )
            )
        }

        // Hiding the button only changes visibility: its click handler stays attached but cannot
        // be tapped while it is GONE.
        if (FeatureFlags.isEnabled()) {
            binding.cancelAutomaticSubscriptionButton.visibility = View.GONE
            binding.pointView1.visibility = View.GONE
        }

        binding.contactUsButton.setOnSingleClickListener {
            FeedbackHelper.openFeedback()
        }
    }
}
