/*
 * Shows and edits two settings of one torratix: which post types it accepts and who may post in
 * it. onCreate reads the torratix id, wires the three type switches and the three limit cells,
 * then fetches the detail. The fetched TorratixDetail is kept in `torratix`, and updateView copies
 * it onto the views. A switch change goes through typeCheckedChange, and a limit click goes
 * through changePostingLimit; both reach updateTorratix. updateTorratix sends one field per
 * request, and on success writes that field into `torratix` and redraws. While a request is in
 * flight, isLoading disables the switches and their clicks are ignored.
 */
package com.talribex.community.communityDetail

import android.os.Bundle
import app.permission.ToastBuilder
import app.posts.TorratixBroadcasts
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import api.DomoServiceFactory
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.custom.OnlyTipsDialogContentView
import com.talribex.community.databinding.CreatePostLimitsActivityBinding
import com.talribex.community.model.PostType
import com.talribex.community.service.model.AllowedPostTypeUpdate
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostingLimitType
import com.talribex.community.service.model.TorratixDetail
import com.talribex.community.service.model.allowedPostTypes
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.DialogUtils
import rx.setOnSingleClickListener

/**
 * The switches are redrawn only from `torratix`, so a request changes what is shown only once it
 * succeeds and the response is applied locally.
 */
class CreatePostLimitsActivity : DomoBaseActivity(){

    private lateinit var binding: CreatePostLimitsActivityBinding
    /**
     * This is true only between updateTorratix sending its request and either callback running.
     * fetchTorratixDetail does not set it; it shows a loading dialog instead.
     */
    private var isLoading = false
    private var torratix: TorratixDetail? = null
    private var torratixId: String? = null
    /**
     * Each of these mirrors one switch and is written only through its setter. updateView
     * overwrites all three once a detail arrives.
     */
    private var isCheckedImage = true
    private var isCheckedArticle = true
    private var isCheckedLink = true

    /**
     * Sends the whole new set with a null posting limit, so the server request changes only the
     * types. Nothing is sent while torratixId is null.
     */
    private fun changeAllowedPostTypes(set: Set<PostType>) {
        val torratixId = this.torratixId ?: return
        val update = AllowedPostTypeUpdate(torratixId, set.toList(), null)
        updateTorratix(update)
    }

    /**
     * Sends only the limit, with null types. The clicked cell's check mark moves only after a
     * successful response runs updateView.
     */
    private fun changePostingLimit(type: PostingLimitType) {
        val torratixId = this.torratixId ?: return
        val update = AllowedPostTypeUpdate(torratixId, null, type)
        updateTorratix(update)
    }

    private fun fetchTorratixDetail() {
        val user = UserCenter.instance.currentUser
        val token = user?.token ?: return
        val torratixId = this.torratixId ?: return
        // The dialog is shown before the request and dismissed first thing in both callbacks.
        val loading = DomoLoadingView.create(this)
            .also { DialogUtils.show(it) }

        DomoServiceFactory
            .createDomoService(token)
            .getTorratixDetail(torratixId)
            .enqueue(object : Callback<DomoResult<TorratixDetail>?> {
                override fun onFailure(
                    call: Call<DomoResult<TorratixDetail>?>,
                    t: Throwable,
                ) {
                    DialogUtils.dismiss(loading)
                    ToastBuilder(this@CreatePostLimitsActivity)
                        .setStyle(ToastBuilder.ToastStyle.ERROR)
                        .setText(
                            getString(R.string.common_error_network)
                        )
                        .show()
                }

                override fun onResponse(
                    call: Call<DomoResult<TorratixDetail>?>,
                    response: Response<DomoResult<TorratixDetail>?>,
                ) {
                    DialogUtils.dismiss(loading)
                    // Retrofit gives a null body for a non-2xx response. In that case the dialog
                    // closes but no toast appears and the switches keep their current state.
                    val result = response.body() ?: return
                    // Only code 0 replaces the torratix. Any other code leaves the view on its
                    // defaults.
                    if (result.code == 0) {
                        val torratix = result.data
                        setTorratix(torratix)
                    }
                }
            })
    }

    private fun setCheckedArticle(isCheckedArticle: Boolean) {
        this.isCheckedArticle = isCheckedArticle
        binding.articlePostCell.isChecked = isCheckedArticle
    }

    private fun setCheckedImage(isCheckedImage: Boolean) {
        this.isCheckedImage = isCheckedImage
        binding.imagePostCell.isChecked = isCheckedImage
    }

    private fun setCheckedLink(isCheckedLink: Boolean) {
        this.isCheckedLink = isCheckedLink
        binding.linkPostCell.isChecked = isCheckedLink
    }

    /**
     * Only the three type switches are disabled here; the posting limit cells stay enabled. The
     * click listeners also check isLoading, because a disabled switch may still pass clicks to its
     * cell.
     */
    private fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        if (isLoading) {
            binding.imagePostCell.isSwitchEnabled = false
            binding.linkPostCell.isSwitchEnabled = false
            binding.articlePostCell.isSwitchEnabled = false
        } else {
            binding.imagePostCell.isSwitchEnabled = true
            binding.linkPostCell.isSwitchEnabled = true
            binding.articlePostCell.isSwitchEnabled = true
        }
    }

    /**
     * A limit equal to one of the three values checks exactly one cell. A null limit unchecks all
     * three.
     */
    private fun setPostingLimit(postingLimit: PostingLimitType?) {
        binding.postLimitEveryoneCell.isChecked =
            postingLimit == PostingLimitType.EVERYONE
        binding.postLimitMemberOnlyCell.isChecked =
            postingLimit == PostingLimitType.MEMBER_ONLY
        binding.postLimitModOnlyCell.isChecked = postingLimit == PostingLimitType.MOD_ONLY
    }

    /**
     * Replaces the cached detail and redraws everything from it; passing null shows every switch
     * off and no limit checked.
     */
    internal fun setTorratix(torratix: TorratixDetail?) {
        this.torratix = torratix
        updateView()
    }

    private fun setupPostType() {
        val postTypeView = binding.postTypeContainerView
        clipToRoundedOutline(postTypeView, ScreenUtils.dpToPx(16))
        // These calls run before the checked-change listeners below are attached, so they cannot
        // trigger a request.
        setCheckedLink(true)
        setCheckedImage(true)
        setCheckedArticle(true)

        // All three listeners route to typeCheckedChange; the article cell maps to PostType.TEXT.
        // They also fire when isChecked is set in code, not only on user taps.
        binding.imagePostCell.setOnCheckedChangeListener { _, isChecked ->
            typeCheckedChange(isChecked, PostType.IMAGE)
        }
        binding.linkPostCell.setOnCheckedChangeListener { _, isChecked ->
            typeCheckedChange(isChecked, PostType.LINK)
        }
        binding.articlePostCell.setOnCheckedChangeListener { _, isChecked ->
            typeCheckedChange(isChecked, PostType.TEXT)
        }
        // A click toggles the switch, and the resulting checked-change event sends the request.
        binding.imagePostCell.setOnClickListener {
            if (isLoading) {
                return@setOnClickListener
            }
            binding.imagePostCell.toggle()
        }
        binding.linkPostCell.setOnClickListener {
            if (isLoading) {
                return@setOnClickListener
            }
            binding.linkPostCell.toggle()
        }
        binding.articlePostCell.setOnClickListener {
            if (isLoading) {
                return@setOnClickListener
            }
            binding.articlePostCell.toggle()
        }
    }

    private fun setupPostingLimit() {
        val postLimitView = binding.postingLimitContainerView
        clipToRoundedOutline(postLimitView, ScreenUtils.dpToPx(16))
        // Clicking the limit that is already checked does nothing. Any other limit cell sends a
        // request but stays unchecked until the response succeeds.
        binding.postLimitEveryoneCell.setOnSingleClickListener {
            if (binding.postLimitEveryoneCell.isChecked) {
                return@setOnSingleClickListener
            }
            changePostingLimit(PostingLimitType.EVERYONE)
        }
        binding.postLimitMemberOnlyCell.setOnSingleClickListener {
            if (binding.postLimitMemberOnlyCell.isChecked) {
                return@setOnSingleClickListener
            }
            changePostingLimit(PostingLimitType.MEMBER_ONLY)
        }
        binding.postLimitModOnlyCell.setOnSingleClickListener {
            if (binding.postLimitModOnlyCell.isChecked) {
                return@setOnSingleClickListener
            }
            changePostingLimit(PostingLimitType.MOD_ONLY)
        }
    }

    private fun showTipsDialog() {
        val contentView = OnlyTipsDialogContentView(this)
        contentView.setTitle(getString(R.string.domo_tips))
        contentView.setMessage(getString(R.string.create_post_type_at_least_one))
        contentView.confirmButton.text = getString(R.string.i_know)
        val dialog = DialogUtils.createDialog(this, contentView)
        // The only way the dialog closes through this view is the confirm button.
        contentView.confirmButton.setOnClickListener {
            DialogUtils.dismiss(dialog)
        }
        DialogUtils.show(dialog)
    }

    private fun typeCheckedChange(isChecked: Boolean, targetType: PostType) {
        // Until the first fetch succeeds, switch changes send nothing.
        val torratix = torratix ?: return
        // The new set is built from the torratix's last known types, not from the other switches.
        // Example: with {IMAGE, TEXT}, turning LINK on sends {IMAGE, TEXT, LINK}.
        val torratixAllows = torratix.allowedPostTypes() ?: return
        val allowedPostType = torratixAllows.toMutableSet()
        if (isChecked) {
            allowedPostType.add(targetType)
        } else {
            allowedPostType.remove(targetType)
        }
        // Example: the torratix allows only {IMAGE} and IMAGE is turned off, leaving an empty set.
        // The IMAGE switch is set back on inside post, which defers the change until this listener
        // returns. That reset fires the listener again with {IMAGE}. The set matches the torratix,
        // so no request is sent.
        if (allowedPostType.isEmpty()) {
            /**
             * 至少允许发送一种内容
             */
            when (targetType) {
                PostType.TEXT -> {
                    binding.articlePostCell.post {
                        binding.articlePostCell.isChecked = !isChecked
                    }
                }
                PostType.IMAGE -> {
                    binding.imagePostCell.post {
                        binding.imagePostCell.isChecked = !isChecked
                    }
                }
                PostType.LINK -> {
                    binding.linkPostCell.post {
                        binding.linkPostCell.isChecked = !isChecked
                    }
                }
                else -> {}
            }
            showTipsDialog()
            return
        }
        // This also absorbs the listener calls from updateView setting isChecked in code. Those
        // rebuild the same set as the torratix, so no request is sent for them.
        if (allowedPostType == this.torratix?.allowedPostTypes()?.toSet()) {
            /**
             * allowedPostTypes sets are equal
             */
            return
        }
        changeAllowedPostTypes(allowedPostType)
    }

    private fun updateTorratix(update: AllowedPostTypeUpdate) {
        val user = UserCenter.instance.currentUser
        val token = user?.token ?: return
        // Disabling the switches before the request keeps a second toggle from starting a parallel
        // update. Both callbacks re-enable them.
        setLoading(true)
        DomoServiceFactory
            .createDomoService(token)
            .updateAllowedPostTypes(update)
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onFailure(
                    call: Call<DomoCodeResult>,
                    t: Throwable,
                ) {
                    setLoading(false)
                    ToastBuilder(this@CreatePostLimitsActivity)
                        .setStyle(ToastBuilder.ToastStyle.ERROR)
                        .setText(getString(R.string.common_error_network))
                        .show()
                }

                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>,
                ) {
                    setLoading(false)
                    // A null body only re-enables the switches. No toast is shown and the local
                    // torratix is not changed.
                    val result = response.body() ?: return
                    if (result.code != 0) {
                        ToastBuilder(this@CreatePostLimitsActivity)
                            .setStyle(ToastBuilder.ToastStyle.ERROR)
                            .setText(getString(R.string.common_error_network))
                            .show()
                        return
                    }
                    // Each update carries only one of its two fields, and only that field is
                    // applied to the local torratix.
                    val allowed = update.allowedPostType
                    if (allowed != null) {
                        // Both the cached detail and the broadcast get the new types. The
                        // broadcast carries the torratix id and each type's raw value.
                        torratix?.setAllowPostTypes(allowed.toList())
                        TorratixBroadcasts.sendAllowPostTypesChange(
                            this@CreatePostLimitsActivity,
                            update.torratixId,
                            ArrayList(allowed.map { it.raw })
                        )
                    }
                    val postingLimit = update.postingLimit
                    if (postingLimit != null) {
                        // The new limit is written straight into the cached detail, so the
                        // updateView call below checks the matching cell.
                        torratix?.postingLimit = postingLimit
                    }
                    // Redraws from the updated torratix. On failure nothing was changed locally, so
                    // the switches are not resynced here.
                    updateView()
                }
            })
    }

    /**
     * Setting isChecked here fires the checked-change listeners. typeCheckedChange then rebuilds
     * the same set as the torratix and sends nothing.
     */
    private fun updateView() {
        // With no torratix or no types, every switch is shown off.
        val allowed = torratix?.allowedPostTypes()
        setCheckedImage(allowed?.contains(PostType.IMAGE) ?: false)
        setCheckedLink(allowed?.contains(PostType.LINK) ?: false)
        setCheckedArticle(allowed?.contains(PostType.TEXT) ?: false)
        setPostingLimit(torratix?.postingLimit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before any setup, because every method below reads views
        // from it.
        binding = CreatePostLimitsActivityBinding.inflate(layoutInflater)
        ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
        setContentView(binding.root)
        val actionBar = binding.actionBar
        setupActionBar(actionBar)
        // Without this extra, torratixId stays null, so nothing is fetched or updated.
        this.torratixId = intent.getStringExtra("torratixId")
        // The listeners are attached before the fetch starts, so the detail that arrives later is
        // drawn onto fully wired views.
        setupPostType()
        setupPostingLimit()
        fetchTorratixDetail()
    }
}
