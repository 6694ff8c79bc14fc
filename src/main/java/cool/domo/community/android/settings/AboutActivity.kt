/*
 * Builds the About settings screen. onCreate sets the status bar color, inflates the view binding,
 * installs its toolbar as the action bar and only then calls initView, which needs the binding.
 * initView rounds the two card containers, fills the website and email rows, opens the beian
 * filing site in an in-app web page, and sends each row's click to a matching onClick method
 * reached through this activity.
 */
package cool.domo.community.android.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import analytics3.UriParser
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.settings.BaseDomoAboutActivity
import com.talribex.community.web.DomoWebActivity
import cool.domo.community.android.R
import cool.domo.community.android.databinding.AboutActivityBinding
import rating.FeatureFlags
import rx.setOnSingleClickListener

class AboutActivity : BaseDomoAboutActivity() {

    /**
     * Assigned in onCreate before initView runs; as a lateinit property, reading it any earlier
     * throws.
     */
    private lateinit var binding: AboutActivityBinding

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.domoAgreementContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.domoOfficialContactContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(16))

        // 官网
        binding.cellOfficialWebsite.detailText = "www.community-app.example"
        binding.cellContactEmail.detailText = "support@community-app.example"

        // 备案
        binding.beianTextView.setOnSingleClickListener {
            val intent = DomoWebActivity.createIntent(this, UriParser.parseUri("https://beian.miit.gov.cn/").toString())
            startActivity(intent)
        }

        // 社区公约（按开关隐藏）
        if (FeatureFlags.isEnabled()) {
            // With the flag on, the convention row is hidden, but its click listener below is
            // still attached.
            binding.communityConventionCell.visibility = View.GONE
        }

        // 隐私协议
        binding.privacyPolicyCell.setOnSingleClickListener {
            this.onClickPrivacy()
        }
        // 服务协议
        binding.serviceAgreementCell.setOnSingleClickListener {
            this.onClickServiceAgreement()
        }

        // 社区公约
        binding.communityConventionCell.setOnSingleClickListener {
            this.onClickCommunityConvention()
        }

        // 官网
        binding.cellOfficialWebsite.setOnSingleClickListener {
            this.onClickOfficialWebsite()
        }
        // 联系邮箱
        binding.cellContactEmail.setOnSingleClickListener {
            this.onClickContactEmail()
        }

        // The version label is fixed text here, not read from the installed package.
        binding.versionTextView.text = "V2.6.2"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 修改statusBar主题
        ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
        binding = AboutActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar(binding.toolBar)

        initView()
    }
}
