/*
 * Runs the post editor screen, which shows one AI-artwork command editor fragment in a pager and
 * drives a shared publish button. The fragment is chosen from the torratix passed in the launch
 * intent. The view model holds the torratix and the selected post type. onCreate stores the intent
 * extras there, builds the pager through onTorratixChange, and then observes both LiveData values
 * so later changes rerun the pager and button refresh. Each fragment reports edits back through
 * VelmeZaEditorListener, and local broadcasts update the coin, VIP and countdown header.
 * Publishing first checks the agreement, then validates and submits through the active editor, and
 * finishes with RESULT_OK on success.
 */
package com.talribex.community.createPost

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics3.AnalyticsEvent
import analytics3.CommunityPreferences
import app.agreement.AgreementDialogs
import app.community.PostNotifier
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.util2.ScreenUtils
import rx.setOnSingleClickListener
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.createPost.velmeZa.fragment.DomoVelmeZaAnimatorCommandFragment
import com.talribex.community.createPost.velmeZa.fragment.DomoVelmeZaAvatarCommandFragment
import com.talribex.community.createPost.velmeZa.fragment.DomoVelmeZaCommandFragment
import com.talribex.community.createPost.velmeZa.fragment.DomoVelmeZaCosCommandFragment
import com.talribex.community.createPost.velmeZa.fragment.DomoVelmeZaHairstylistCommandFragment
import com.talribex.community.createPost.velmeZa.fragment.DomoVelmeZaPhotographerCommandFragment
import com.talribex.community.createPost.contentEditor.PostContentEditorBaseFragment
import com.talribex.community.databinding.PostEditorActivityBinding
import com.talribex.community.model.AIPostCreateType.AI_ARTWORK_ACG
import com.talribex.community.model.AIPostCreateType.AI_ARTWORK_ANIMATOR
import com.talribex.community.model.AIPostCreateType.AI_ARTWORK_AVATAR
import com.talribex.community.model.AIPostCreateType.AI_ARTWORK_COS
import com.talribex.community.model.AIPostCreateType.AI_ARTWORK_HAIRSTYLIST
import com.talribex.community.model.AIPostCreateType.AI_ARTWORK_PHOTOGRAPHER
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaResolution
import com.talribex.community.service.model.TorratixBase
import com.talribex.community.usercenter.UserCenter

class PostEditorActivity : DomoBaseActivity(), PostContentEditorBaseFragment.VelmeZaEditorListener {

    companion object {
        const val TAG = "PostEditor"

        private const val EXTRA_TORRATIX = "torratix"
        private const val EXTRA_INIT_AI_MODEL_ID = "init_ai_model_id"

        /**
         * The torratix extra is always written, even when null. The model id is only added when
         * non-null, so onCreate then reads the default of 0.
         */
        fun newIntent(context: Context, torratix: TorratixBase?, initAIModelId: Int? = null): Intent {
            return Intent(context, PostEditorActivity::class.java).also {
                it.putExtra(EXTRA_TORRATIX, torratix)
                initAIModelId?.let { id -> it.putExtra(EXTRA_INIT_AI_MODEL_ID, id) }
            }
        }
    }

    /**
     * Data model for ResultContract
     */
    data class Input(
        val torratix: TorratixBase?,
        val initAIModelId: Int? = null
    )

    /**
     * 可以支持结果回调的 Contract
     */
    class ResultContract : ActivityResultContract<Input, Boolean>() {
        /**
         * Writes the same extras as newIntent, so both launch paths are read identically by
         * onCreate; keep the two in step when adding extras.
         */
        override fun createIntent(context: Context, input: Input): Intent {
            return Intent(context, PostEditorActivity::class.java).also {
                it.putExtra(EXTRA_TORRATIX, input.torratix)
                input.initAIModelId?.let { id -> it.putExtra(EXTRA_INIT_AI_MODEL_ID, id) }
            }
        }

        /**
         * Only the successful submit path calls setResult(RESULT_OK). Back, the exit dialog and
         * the Up button all finish without a result, so they map to false.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == RESULT_OK
        }
    }

    private val viewPagerAdapter by lazy { ActivityViewPagerAdapter(this) }

    /**
     * The six editor fragments are created with the activity and reused for its lifetime.
     * refreshViewPager hands exactly one of them to the adapter, and currentContentEditor maps the
     * selected post type back to that same instance.
     */
    private val velmeZaAcgCommandFragment = DomoVelmeZaCommandFragment()

    private val velmeZaCosCommandFragment = DomoVelmeZaCosCommandFragment()

    private val velmeZaAvatarCommandFragment = DomoVelmeZaAvatarCommandFragment()

    private val velmeZaHairstylistCommandFragment = DomoVelmeZaHairstylistCommandFragment()

    private val velmeZaPhotographerCommandFragment = DomoVelmeZaPhotographerCommandFragment()

    private val velmeZaAnimatorCommandFragment = DomoVelmeZaAnimatorCommandFragment()

    private val viewModel: PostEditorViewModel by viewModels()

    /**
     * Recomputed on every access from selectedPostType. It is null before a type is set or for a
     * type outside the six AI artwork values, which is why callers use safe calls.
     */
    private val currentContentEditor: PostContentEditorBaseFragment?
        get() {
            return when (viewModel.selectedPostType.value) {
                AI_ARTWORK_ACG -> velmeZaAcgCommandFragment
                AI_ARTWORK_COS -> velmeZaCosCommandFragment
                AI_ARTWORK_AVATAR -> velmeZaAvatarCommandFragment
                AI_ARTWORK_HAIRSTYLIST -> velmeZaHairstylistCommandFragment
                AI_ARTWORK_PHOTOGRAPHER -> velmeZaPhotographerCommandFragment
                AI_ARTWORK_ANIMATOR -> velmeZaAnimatorCommandFragment
                else -> null
            }
        }

    private lateinit var binding: PostEditorActivityBinding
    /**
     * Last height reported by SoftKeyboardDetector. updatePublishButtonVisibility treats any value
     * above 0 as an open keyboard.
     */
    private var keyboardHeight = 0
    private var keyboardHelper: SoftKeyboardDetector? = null

    private fun initView() {
        // Swiping is off because the pager holds a single fragment at a time, and content is
        // changed only through setFragments.
        binding.viewPager.setUserInputEnabled(false)
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = viewPagerAdapter
        binding.viewPager.setPageTransformer(null)
        // Repeats the selection now that the adapter is attached to the pager; the button
        // refreshes that follow read the selected type set here.
        refreshViewPager()
        refreshVipState()
        updatePublishButtonAlpha()
        binding.publishButton.setOnSingleClickListener {
            onClickPublishButton()
        }
        binding.domoCoinsTextView.setOnSingleClickListener {
            DimoCommunity.showDownloadDomoDialog(this)
        }
        binding.activityTimeCountdownView.setOnSingleClickListener {
            DimoCommunity.showDownloadDomoDialog(this)
        }
        binding.vipContainerView.setOnSingleClickListener {
            DimoCommunity.showOpenInDomoAppDialog(this)
        }
        // Each editor reports content changes to onContentChange, which keeps the publish button's
        // enabled state and price current.
        velmeZaAcgCommandFragment.setEditorListener(this)
        velmeZaCosCommandFragment.setEditorListener(this)
        velmeZaAvatarCommandFragment.setEditorListener(this)
        velmeZaHairstylistCommandFragment.setEditorListener(this)
        velmeZaPhotographerCommandFragment.setEditorListener(this)
        velmeZaAnimatorCommandFragment.setEditorListener(this)
        // Global height changes refresh the button only while the ACG command editor is active,
        // because only that editor's layout depends on keyboard state in
        // updatePublishButtonVisibility. Layout height changes just record the height.
        keyboardHelper = SoftKeyboardDetector(this, binding.root, object : SoftKeyboardDetector.KeyboardHeightListener {
            override fun onGlobalHeightChanged(heightPixels: Int) {
                keyboardHeight = heightPixels
                if (currentContentEditor is DomoVelmeZaCommandFragment) {
                    updatePublishButtonVisibility()
                    updatePublishButtonAlpha()
                }
            }

            override fun onLayoutHeightChanged(heightPixels: Int) {
                keyboardHeight = heightPixels
            }
        })
    }

    /**
     * Handles the two actions registered in onCreate; any other action falls through the when and
     * is ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cool.domo.user.center.user.profile.did.change" -> refreshVipState()
                "cool.domo.limit.activity.time.countdown.change" -> {
                    // A non-null timer text shows the countdown in place of the coin label. A
                    // missing extra restores the coin label and hides the countdown.
                    val result = intent.getStringExtra("result_timer_text")
                    if (result != null) {
                        binding.activityTimeCountdownView.visibility = View.VISIBLE
                        binding.domoCoinsTextView.visibility = View.GONE
                        binding.activityTimeCountdownTextView.text = result
                    } else {
                        binding.activityTimeCountdownView.visibility = View.GONE
                        binding.domoCoinsTextView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Called once from onCreate and again by the torratixLiveData observer. refreshViewPager must
     * run first because the visibility and alpha updates read the post type it sets.
     */
    private fun onTorratixChange() {
        refreshViewPager()
        updatePublishButtonVisibility()
        updatePublishButtonAlpha()
    }

    /**
     * Shows the dialog unconditionally; callers check isPostEdited before calling. The positive
     * button only dismisses, and only the negative confirm button closes the screen.
     */
    private fun openExitAlertIfNeeded() {
        val alert = DialogFactory.createDialogBuilder(this)
            .setMessage(getString(R.string.post_page_tips_exit_dialog_message))
            .setPositiveButton(getString(R.string.constantly_edit)) { _, _ -> }
            .setNegativeButton(getString(R.string.domo_dialog_confirm_text)) { _, _ -> finish() }
            .create()
        alert.show()
    }

    private fun refreshViewPager() {
    // The first matching check wins, and an unmatched torratix falls back to ACG. Setting the post
    // type fires the selectedPostType observer, which refreshes the publish button.
    when {
            viewModel.isVelmeZaAcgTorratix() -> {
                viewPagerAdapter.setFragments(listOf(velmeZaAcgCommandFragment))
                viewModel.setSelectedPostType(AI_ARTWORK_ACG)
            }
            viewModel.isVelmeZaCosTorratix() -> {
                viewPagerAdapter.setFragments(listOf(velmeZaCosCommandFragment))
                viewModel.setSelectedPostType(AI_ARTWORK_COS)
            }
            viewModel.isVelmeZaAvatarTorratix() -> {
                viewPagerAdapter.setFragments(listOf(velmeZaAvatarCommandFragment))
                viewModel.setSelectedPostType(AI_ARTWORK_AVATAR)
            }
            viewModel.isVelmeZaHairstylistTorratixID() -> {
                viewPagerAdapter.setFragments(listOf(velmeZaHairstylistCommandFragment))
                viewModel.setSelectedPostType(AI_ARTWORK_HAIRSTYLIST)
            }
            viewModel.isVelmeZaPhotographerTorratixID() -> {
                viewPagerAdapter.setFragments(listOf(velmeZaPhotographerCommandFragment))
                viewModel.setSelectedPostType(AI_ARTWORK_PHOTOGRAPHER)
            }
            viewModel.isVelmeZaAnimatorTorratixID() -> {
                viewPagerAdapter.setFragments(listOf(velmeZaAnimatorCommandFragment))
                viewModel.setSelectedPostType(AI_ARTWORK_ANIMATOR)
            }
            else -> {
                viewPagerAdapter.setFragments(listOf(velmeZaAcgCommandFragment))
                viewModel.setSelectedPostType(AI_ARTWORK_ACG)
            }
        }
    }

    private fun refreshVipState() {
        // Shows 0 coins when there is no current user or no coin value.
        binding.domoCoinsTextView.text = "${UserCenter.getInstance().currentUser?.domoCoins ?: 0}"
        // The level-specific label and icon are used only when isVip is true and a vipLevel
        // exists; any other case shows the generic VIP text and icon. The inner check re-reads the
        // user before using the level.
        if (UserCenter.getInstance().currentUser?.isVip == true &&
            UserCenter.getInstance().currentUser?.vipLevel != null
        ) {
            val vipLevel = UserCenter.getInstance().currentUser?.vipLevel
            if (vipLevel != null) {
                binding.velmeZaVipTextView.text = getString(vipLevel.stringRes)
                binding.vipIconImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        vipLevel.iconRes
                    )
                )
            }
        } else {
            binding.velmeZaVipTextView.text = getString(R.string.ai_artwork_vip)
            binding.vipIconImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ai_artwork_vip))
        }
    }

    /**
     * Besides the enabled state, this sets the price and label. Subdomos whose id is in allHosts
     * show the editor's coin price with the build label. Others show no price, with "next step"
     * when there is no torratix and the publish label otherwise.
     */
    private fun updatePublishButtonAlpha() {
        val torratix = viewModel.torratixLiveData.value
        // With no selected editor the button is not publishable.
        binding.publishButton.publishable = currentContentEditor?.isPublishButtonEnabled() ?: false
        if (DimoCommunity.instance.allHosts.contains(torratix?.id)) {
            binding.publishButton.price = currentContentEditor?.getDomoCoinsPrice()
            binding.publishButton.text = getString(R.string.domo_build)
        } else {
            binding.publishButton.price = null
            if (torratix == null) {
                binding.publishButton.text = getString(R.string.next_step)
            } else {
                binding.publishButton.text = getString(R.string.domo_post_publish_text)
            }
        }
    }

    /**
     * Only the button's price, label and enabled state depend on the selected type here.
     */
    private fun onSelectedPostTypeChange() {
        updatePublishButtonAlpha()
    }

    /**
     * Every exit path ends here, including back, the exit dialog and a successful publish, so each
     * one gets the dimo_dismiss exit animation with no enter animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.dimo_dismiss)
    }

    /**
     * An unedited post closes at once; an edited one asks for confirmation first.
     */
    override fun onBackPressed() {
        if (currentContentEditor?.isPostEdited() == true) {
            openExitAlertIfNeeded()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PostEditorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ScreenUtils.setStatusBarColor(this, R.color.domo_background)
        setupActionBar(binding.toolbar)
        // API 33 and above use the typed lookup, while older versions cast the result. Either way
        // a missing or wrong-typed extra leaves the torratix null, which refreshViewPager treats
        // as ACG.
        val torratix = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_TORRATIX, TorratixBase::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(EXTRA_TORRATIX) as? TorratixBase
        }
        viewModel.setTorratix(torratix)
        // Set to 0 when the launch intent carried no model id.
        viewModel.initAIModelId.value = intent.getIntExtra(EXTRA_INIT_AI_MODEL_ID, 0)
        // Both registrations use the same receiver; onDestroy removes it with a single unregister
        // call.
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.registerReceiver(receiver, IntentFilter("cool.domo.user.center.user.profile.did.change"))
        localBroadcastManager.registerReceiver(receiver, IntentFilter("cool.domo.limit.activity.time.countdown.change"))
        // Runs before initView so the fragment list and post type already exist. The observers are
        // added last; LiveData delivers the current values once the activity starts, so both
        // refreshes run again then.
        onTorratixChange()
        initView()
        DimoCommunity.getAnalyticsProvider()?.reportEvent(AnalyticsEvent.VIEW_POST_EDITOR.eventName, null)
        viewModel.torratixLiveData.observe(this) { onTorratixChange() }
        viewModel.selectedPostType.observe(this) { onSelectedPostTypeChange() }
    }

    override fun onDestroy() {
        // Unregisters before the view is torn down, so no broadcast reaches the binding afterward.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        currentContentEditor?.clearTitleFocusAndHideKeyboard()
        super.onDestroy()
    }

    /**
     * The Up button on an edited post shows the exit dialog and consumes the event. Otherwise it
     * falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (currentContentEditor?.isPostEdited() == true) {
                    openExitAlertIfNeeded()
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClickPublishButton() {
        // The agreement callback calls this method again, so the publish flow continues once the
        // user agrees. In the test environment the agreement is skipped.
        if (!CommunityPreferences.isAgreedVelmeZaAgreement && !DimoCommunity.isTestEnv()) {
            AgreementDialogs.showArtworkAgreement(this) {
                onClickPublishButton()
            }
            return
        }
        // Without a token or a torratix, the tap does nothing.
        UserCenter.getInstance().currentUser?.token?.let { token ->
            val torratix = viewModel.torratixLiveData.value ?: return
            // Hide keyboard
            currentContentEditor?.clearTitleFocusAndHideKeyboard()
            // A non-null result is a validation error. Focus goes back to the title and the
            // error's message is shown as a toast, and nothing is submitted.
            val error = currentContentEditor?.validData()
            if (error != null) {
                currentContentEditor?.requestTitleFocus()
                showDomoToast(error.message.toString(),  ToastBuilder.ToastStyle.ERROR)
                return
            }
            // The HUD stays up until the success or error block hides it. The error block shows no
            // message of its own.
            showDomoHUD()
            // Submits with the token and the torratix id read before the call. On success it
            // records the id currently held in the LiveData in the recently posted cache, if that
            // cache exists. It then passes the result to PostNotifier and sets RESULT_OK, which
            // ResultContract turns into true.
            currentContentEditor?.submitPost(
                token,
                torratix.id,
                successBlock = {
                    hideDomoHUD()
                    showDomoToast(
                        getString(R.string.create_success),
                        ToastBuilder.ToastStyle.NORMAL
                    )
                    DimoCommunity.getAnalyticsProvider()?.reportEvent(
                        AnalyticsEvent.CREATE_POST_SUCCESS.eventName,
                        mapOf("post_type" to viewModel.selectedPostType.value?.raw.toString())
                    )
                    viewModel.torratixLiveData.value?.let { torratix ->
                        DimoCommunity.instance.recentlyPostedCache?.recordPost(torratix.id)
                    }
                    PostNotifier.announce(it, this)
                    setResult(RESULT_OK)
                    finish()
                },
                errorBlock = { _, _ ->
                    hideDomoHUD()
                }
            )
        }

    }

    /**
     * 用户点击分辨率和比例切换
     */
    fun onClickResolutionOrientation(
        resolution: VelmeZaResolution,
        orientation: VelmeZaOrientation
    ) {
        // Only the ACG and COS editors accept resolution and orientation changes; with any other
        // editor the call does nothing.
        if (currentContentEditor is DomoVelmeZaCommandFragment) {
            (currentContentEditor as DomoVelmeZaCommandFragment)
                .onClickResolutionOrientation(resolution, orientation)
        }
        if (currentContentEditor is DomoVelmeZaCosCommandFragment) {
            (currentContentEditor as DomoVelmeZaCosCommandFragment)
                .onClickResolutionOrientation(resolution, orientation)
        }
    }

    /**
     * The fragment argument is not used; the button is recomputed from the current editor.
     */
    override fun onContentChange(editorFragment: PostContentEditorBaseFragment) {
        updatePublishButtonAlpha()
    }

    /**
     * With no torratix nothing changes. For subdomos in allHosts, the publish button replaces the
     * top button bar only while the ACG command editor is focused and the keyboard is open. Other
     * subdomos always show the publish button.
     */
    fun updatePublishButtonVisibility() {
        val torratix = viewModel.torratixLiveData.value ?: return
        if (DimoCommunity.instance.allHosts.contains(torratix.id)) {
            val currentFragment = currentContentEditor
            // For example, with the ACG editor focused and keyboardHeight at 300, the publish
            // button shows and the top bar hides. Once the keyboard closes and the height drops to
            // 0, the top bar returns.
            if (currentFragment is DomoVelmeZaCommandFragment && currentFragment.isFocused && keyboardHeight > 0) {
                binding.publishButton.visibility = View.VISIBLE
                binding.velmeZaTopButtonContainerView.visibility = View.GONE
            } else {
                binding.publishButton.visibility = View.GONE
                binding.velmeZaTopButtonContainerView.visibility = View.VISIBLE
            }
            val commandFragment = currentContentEditor as? DomoVelmeZaCommandFragment
            // Edit-focus mode is on under the same condition that shows the publish button in this
            // branch. For editors that are not the ACG type, the safe cast gives null and nothing
            // is called.
            commandFragment?.setEditFocusModel(commandFragment.isFocused && keyboardHeight > 0)
        } else {
            binding.publishButton.visibility = View.VISIBLE
            binding.velmeZaTopButtonContainerView.visibility = View.GONE
        }
    }
}
