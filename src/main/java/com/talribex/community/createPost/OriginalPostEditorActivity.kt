/*
 * Hosts a post editor where the user writes an image, text or link post for a torratix and
 * publishes it. Three editor fragments sit in a ViewPager2 that the user cannot swipe. The view
 * model's selected post type decides which page is shown and which fragment gets new images,
 * validation and the submit call. Images arrive through activity result launchers, either from a
 * camera that feeds a crop screen or from a gallery picker. The view model's torratix and selected
 * type are LiveData whose observers rerun the layout, picker and publish button updates. A web URL
 * found on the clipboard can be offered as a link post.
 */
package com.talribex.community.createPost

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.talribex.camera.SimpleCameraActivity
import com.talribex.community.DomoBaseActivity
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.community.TorratixPickerActivity
import com.talribex.community.communityDetail.torratixRules.TorratixRulesDetailActivity
import com.talribex.community.communityDetail.tag.ContentTagPickerBottomFragment
import com.talribex.community.createPost.contentEditor.ImagePostContentEditorFragment
import com.talribex.community.createPost.contentEditor.LinkPostContentEditorFragment
import com.talribex.community.createPost.contentEditor.OriginalPostContentEditorBaseFragment
import com.talribex.community.createPost.contentEditor.TextPostContentEditorFragment
import com.talribex.community.custom.OnlyTipsDialogContentView
import com.talribex.community.databinding.OriginalPostEditorActivityBinding
import com.talribex.community.model.PostCreateType
import com.talribex.community.model.PostType
import com.talribex.community.service.model.TorratixBase
import com.talribex.community.service.model.TorratixDetail
import com.talribex.community.service.model.TimelineTorratixTag
import com.talribex.community.service.model.UserTorratix
import com.talribex.community.service.model.allowedPostTypes
import com.talribex.community.service.model.smallIconURL
import com.talribex.community.usercenter.UserCenter
import com.talribex.photopicker.PhotoPickerActivity
import com.talribex.photopicker.model.PreviewImage
import com.talribex.photopicker.preview.PreviewActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import app.agreement.AgreementDialogs
import analytics3.AnalyticsEvent
import analytics3.CommunityPreferences
import analytics3.TextNormalizer
import analytics3.isWebUrl
import analytics3.toUriOrNull
import app.prirozo.EditorImage
import app.events.PostIdsTagsEvent
import app.community.PostNotifier
import photo.upload.LocalImage as ImageSource
import permissions.dispatcher.ktx.PermissionsRequester
import app.photopicker.ImagePreviewPresenter
import app.util2.ScreenUtils
import app.ui.effects.clipToRoundedOutline
import app.permission.DialogFactory
import app.permission.ImageActionSheet
import app.permission.ToastBuilder
import app.permission.requestStoragePermissions
import utils.SwitchPostTypeDialog
import app.posts.addTorratixPrefix
import rx.DialogUtils
import rx.setOnSingleClickListener
import java.util.UUID

/**
 * Acts as the listener for its own picker view, image grid, editor fragments and image preview, so
 * user actions in those views end up in the override methods below.
 */
class OriginalPostEditorActivity : DomoBaseActivity(), MultiImagePickerView.Listener,
    PostContentSelectorView.OnPostTypeClickListener,
    TextPostContentEditorFragment.PostEditorListener,
    OriginalPostContentEditorBaseFragment.PostEditorListener,
    ImagePreviewPresenter.SelectionListener {

    private lateinit var binding: OriginalPostEditorActivityBinding
    /**
     * Owns the chosen torratix, the selected post type, the allowed and displayable types, the
     * title and the content tags. The activity reads these values instead of keeping copies of its
     * own.
     */
    private val viewModel: OriginalPostEditorViewModel by viewModels()
    private val viewPagerAdapter: ActivityViewPagerAdapter by lazy {
        ActivityViewPagerAdapter(this)
    }

    private var postImageCropResultLauncher: ActivityResultLauncher<Uri>? = null
    private var simpleCameraResultLauncher: ActivityResultLauncher<SimpleCameraActivity.PermissionMessage?>? =
        null
    private var pickImageFromGalleryResult: ActivityResultLauncher<PhotoPickerActivity.ResultContract.Params>? =
        null
    private var torratixPickerResultLauncher: ActivityResultLauncher<Unit>? = null

    /**
     * The three editors are created once with the activity and are never replaced. The pager, the
     * launchers and currentContentEditor must all refer to these same instances.
     */
    private val imageContentFragment = ImagePostContentEditorFragment()
    private val linkContentFragment = LinkPostContentEditorFragment()
    private val textPostContentFragment = TextPostContentEditorFragment()

    /**
     * Resolves the editor for the selected type. IMAGE, a null type and any other value fall to
     * the image editor, so some editor is always returned even before a type is set.
     */
    private val currentContentEditor: OriginalPostContentEditorBaseFragment
        get() = when (viewModel.selectedPostType.value) {
            PostCreateType.LINK -> linkContentFragment
            PostCreateType.TEXT -> textPostContentFragment
            else -> imageContentFragment
        }

    /**
     * Registers all four result launchers. This runs from onCreate, before the activity is
     * started, as registerForActivityResult requires. Until then the nullable fields stay null and
     * every ?.launch call does nothing.
     */
    private fun initLauncher() {
        // Receives the cropped camera photo. A null result or a result carrying an error adds
        // nothing and leaves the publish button unchanged.
        postImageCropResultLauncher =
            registerForActivityResult(PostImageCropActivity.ResultContract()) { result ->
                if (result == null) {
                    return@registerForActivityResult
                }
                if (result.error != null) {
                    return@registerForActivityResult
                }
                when (viewModel.selectedPostType.value) {
                    PostCreateType.IMAGE -> {
                        // A fresh UUID is the image id. onSelectedImagesChange later matches
                        // images by this id, so each added image needs a distinct one.
                        result.uri?.let {
                            val imageId = UUID.randomUUID().toString()
                            imageContentFragment.addImage(
                                EditorImage(
                                    remoteImage = null,
                                    localImage = ImageSource(imageId, it)
                                )
                            )
                        }
                    }

                    // The text editor takes plain ImageSource values, while the image editor wraps
                    // each one in an EditorImage with no remote image.
                    PostCreateType.TEXT -> {
                        result.uri?.let {
                            val imageId = UUID.randomUUID().toString()
                            textPostContentFragment.addImages(
                                listOf(
                                    ImageSource(imageId, it)
                                )
                            )
                        }
                    }

                    else -> {}
                }
                updatePublishButtonAlpha()
            }

        // Gallery images skip the crop step. Each one is added under its media id, and a whole
        // batch is added in a single call.
        pickImageFromGalleryResult =
            registerForActivityResult(PhotoPickerActivity.ResultContract()) { newImages ->
                if (newImages == null) {
                    return@registerForActivityResult
                }
                when (viewModel.selectedPostType.value) {
                    PostCreateType.IMAGE -> {
                        imageContentFragment.addImages(newImages.map {
                            EditorImage(
                                remoteImage = null,
                                localImage = ImageSource(
                                    it.mediaId.toString(),
                                    it.toUri()
                                )
                            )
                        })
                    }

                    PostCreateType.TEXT -> {
                        textPostContentFragment.addImages(newImages.map {
                            ImageSource(
                                it.mediaId.toString(),
                                it.toUri()
                            )
                        })
                    }

                    else -> {}
                }
                updatePublishButtonAlpha()
            }

        // The camera result is not added directly. A non-null photo URI is passed to the crop
        // launcher, so a camera photo always goes camera, then crop, then the active editor.
        simpleCameraResultLauncher =
            registerForActivityResult(SimpleCameraActivity.ResultContract()) { uri ->
                if (uri == null) {
                    return@registerForActivityResult
                }
                postImageCropResultLauncher?.launch(uri)
            }

        // Handles the torratix picker's result. This launcher is opened from the torratix row and
        // from publishing without a torratix.
        torratixPickerResultLauncher =
            registerForActivityResult(TorratixPickerActivity.ResultContract()) { torratixBase ->
                if (torratixBase == null) return@registerForActivityResult
                // A torratix found in allHosts gets its own editor instead of being applied here.
                // This activity finishes, and nothing below it runs.
                if (DimoCommunity.instance.allHosts.contains(torratixBase.id)) {
                    DomoNavigator.openPostEditorForTorratixId(
                        context = this,
                        torratixId = torratixBase.id,
                    )
                    finish()
                    return@registerForActivityResult
                }
                // updateTorratix may only open a confirmation dialog. In that case the editors
                // below refresh before the view model's torratix has changed.
                updateTorratix(torratixBase)
                // All three editors are refreshed so that each one reflects the newly picked
                // torratix.
                textPostContentFragment.updateTorratix()
                linkContentFragment.updateTorratix()
                imageContentFragment.updateTorratix()
                // Torratix 发生变化
            }
    }

    /**
     * Last keyboard height reported by the detector, where a value above zero means the keyboard
     * is showing. It is read by updatePostTypePickerViewLayout.
     */
    private var keyboardHeight = 0
    private var keyboardHelper: SoftKeyboardDetector? = null

    /**
     * Wires the pager, the listeners and the keyboard detector. onCreate calls this after the
     * first onTorratixChange, so that first pass runs before these listeners exist.
     */
    private fun initView() {
        binding.postTypePickerView.setListener(this)
        // Pages change only through updateContentView, never by swiping.
        binding.viewPager.isUserInputEnabled = false
        // With three pages and a limit of 2, every editor stays alive, so switching type keeps
        // each editor's content.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = viewPagerAdapter
        // A fragment's position in this list is its page index. updateContentView picks the page
        // from PostCreateType.normalPostTypes.indexOf, so this order must match that list.
        viewPagerAdapter.setFragments(
            listOf(
                imageContentFragment,
                textPostContentFragment,
                linkContentFragment
            )
        )
        // Removes any page transform.
        binding.viewPager.setPageTransformer(null)

        textPostContentFragment.setTextPostEditorListener(this)
        imageContentFragment.setListener(this)
        binding.torratixIconImageView.clipToRoundedOutline(ScreenUtils.dpToPx(8))

        updatePublishButtonAlpha()
        // A change to the link editor's link only updates the publish state. It does not go
        // through onContentChange.
        linkContentFragment.onLinkChanged = {
            updatePublishButtonAlpha()
        }

        binding.torratixRulesTextView.setOnSingleClickListener {
            // Without a torratix, tapping the rules link does nothing.
            val torratix = viewModel.torratix.value ?: return@setOnSingleClickListener
            TorratixRulesDetailActivity.createIntent(this, torratix.id, torratix.name).apply {
                startActivity(this)
            }
        }
        binding.publishButton.setOnSingleClickListener {
            onClickPublishButton()
        }
        binding.torratixContainerView.setOnSingleClickListener {
            torratixPickerResultLauncher?.launch(Unit)
        }

        imageContentFragment.setEditorListener(this)
        linkContentFragment.setEditorListener(this)
        textPostContentFragment.setEditorListener(this)

        // The detector reports two heights. Only onLayoutHeightChanged moves the type picker, and
        // on a TEXT post it also brings back the text toolbar once the keyboard opens.
        // onGlobalHeightChanged just stores the height for the next layout pass.
        keyboardHelper = SoftKeyboardDetector(
            this,
            binding.root,
            object : SoftKeyboardDetector.KeyboardHeightListener {
                override fun onLayoutHeightChanged(height: Int) {
                    keyboardHeight = height
                    if (height > 0 && viewModel.selectedPostType.value == PostCreateType.TEXT) {
                        textPostContentFragment.isToolbarHidden = false
                    }
                    updatePostTypePickerViewLayout()
                }

                override fun onGlobalHeightChanged(height: Int) {
                    keyboardHeight = height
                }
            }
        )
    }

    /**
     * Holds the permission requester created by showPhotoPicker so it stays referenced while the
     * permission request runs.
     */
    private var showPhotoPickerRequester: PermissionsRequester? = null

    /**
     * Brings the view in line with the view model's selected type: picker highlight, visible page,
     * publish state and picker position. Both branches keep the keyboard hidden on entry. The
     * three normal types resize the window for the keyboard, and any other type pans it instead.
     */
    private fun onSelectedPostTypeChange() {
        binding.postTypePickerView.selectedPostType = viewModel.selectedPostType.value
        updateContentView()
        updatePublishButtonAlpha()
        updatePostTypePickerViewLayout()
        when (binding.postTypePickerView.selectedPostType) {
            PostCreateType.LINK,
            PostCreateType.IMAGE,
            PostCreateType.TEXT,
                -> {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }

            else -> {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            }
        }
    }

    /**
     * Runs on every torratix change and once directly from onCreate. It returns early when no
     * torratix is set, so the name, icon, allowed types and rules link stay as the layout defines
     * them.
     */
    private fun onTorratixChange() {
        val torratix = viewModel.torratix.value ?: return

        binding.torratixNameText.text = torratix.name.addTorratixPrefix()

        binding.torratixIconImageView.visibility = View.VISIBLE
        Glide.with(this).load(torratix.smallIconURL()).into(binding.torratixIconImageView)

        // Gives the picker the types this torratix allows and the types it can display. The
        // picker's selection is then compared with the view model's selection below.
        binding.postTypePickerView.setData(
            viewModel.allowedPostTypes,
            viewModel.supportDisplayPostTypes
        )
        // setData may move the picker to a different type when the new torratix disallows the
        // current one. In that case the view model is updated and its observer runs
        // onSelectedPostTypeChange. Otherwise the call is made directly so the layout and publish
        // state still refresh.
        if (binding.postTypePickerView.selectedPostType != viewModel.selectedPostType.value) {
            viewModel.setSelectedPostType(binding.postTypePickerView.selectedPostType)
        } else {
            onSelectedPostTypeChange()
        }
        // The rules link stays hidden until a torratix exists, because this method returns early
        // when there is none.
        if (binding.torratixRulesTextView.visibility != View.VISIBLE) {
            binding.torratixRulesTextView.visibility = View.VISIBLE
        }
        updatePublishButtonAlpha()
    }

    /**
     * Any call to finish, including the one after a successful publish, plays this closing
     * animation.
     */
    override fun finish() {
        super.finish()
        // Every way of leaving the editor, including the exit dialog and the torratix redirect,
        // uses this closing animation.
        overridePendingTransition(0, R.anim.dimo_dismiss)
    }

    /**
     * When the image editor has no room left, the tap is ignored with no message. The text
     * editor's add button shows a dialog in the same case.
     */
    override fun onClickAddPhotoButton() {
        if (imageContentFragment.remainingImageCount < 1) {
            return
        }
        ImageActionSheet.create(this, object : ImageActionSheet.Callback {
            override fun onCamera() {
                val tackPhotoMessage = getString(R.string.domo_permission_usage_capture_post_image)
                val permissionMessage = getString(R.string.domo_permission_usage_pick_post_image)
                // The two strings are the permission explanations shown for taking a photo and for
                // picking one. A photo taken here reaches the editor only after the crop step in
                // initLauncher.
                simpleCameraResultLauncher?.launch(
                    SimpleCameraActivity.PermissionMessage(
                        tackPhotoMessage,
                        permissionMessage
                    )
                )
                // Replaces the default transition for the camera screen that was just launched
                // with a fade.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }

            override fun onPhotoLibrary() {
                showPhotoPicker()
            }

            override fun onCancel() {}
        }).show()
    }

    /**
     * Opens the tag picker for the current torratix, with its tags pre-selected. Nothing opens
     * while no torratix is set.
     */
    override fun onClickContentTag() {
        // Only UserTorratix and TorratixDetail carry a moderator flag. Every other torratix counts as
        // not a moderator.
        val isModerator =
            if (viewModel.torratix.value is UserTorratix) (viewModel.torratix.value as? UserTorratix)?.isModerator
                ?: false
            else if (viewModel.torratix.value is TorratixDetail) (viewModel.torratix.value as? TorratixDetail)?.isModerator
                ?: false
            else false
        viewModel.torratix.value?.id?.let { torratixId ->
            val preSelectedKeywords = arrayListOf<TimelineTorratixTag>()
            // torratixTags is written by the PostIdsTagsEvent observer in onCreate, so tags chosen
            // in an earlier picker session come back pre-selected here.
            val torratixTags =
                viewModel.torratixTags.value?.map { TimelineTorratixTag(it.id, it.name) }
                    ?: emptyList()
            preSelectedKeywords.addAll(torratixTags)
            ContentTagPickerBottomFragment.newInstance(
                torratixId, isModerator, preSelectedKeywords, arrayListOf()
            ).show(supportFragmentManager, "")
        }
    }

    /**
     * position indexes the image editor's image list. The publish state is rechecked because
     * removing the last image can make the post invalid.
     */
    override fun onClickDeleteButton(position: Int) {
        imageContentFragment.removeImage(position)
        updatePublishButtonAlpha()
    }

    /**
     * The same list is passed as both the full set and the selected set, so preview opens with
     * every image selected, starting at the tapped position. Changes come back through
     * onSelectedImagesChange.
     */
    override fun onClickImage(position: Int) {
        val images =
            imageContentFragment.images
                .mapTo(ArrayList()) { PreviewImage(it.localImage.id, it.localImage.uri) }

        val preViewPresenter =
            ImagePreviewPresenter(this, 9, images, images, this)
        startActivity(
            PreviewActivity.createIntent(
                this, PreviewActivity.Params(images, 9, position),
                preViewPresenter
            )
        )
    }

    /**
     * A type the torratix disallows only shows a tip. Reselecting the current type does nothing, so
     * the analytics event is not reported again.
     */
    override fun onClickPostTypeItem(postType: PostCreateType) {
        if (!viewModel.allowedPostTypes.contains(postType)) {
            openTipsBanTypeDialog(postType.name(this))
            return
        }
        if (viewModel.selectedPostType.value == postType) return
        // Each switch is reported once. Choosing LINK also lets the link editor ask for a URL when
        // it needs one.
        when (postType) {
            PostCreateType.IMAGE -> {
                DimoCommunity.analyticsProvider?.reportEvent(
                    AnalyticsEvent.CLICK_POST_EDITOR_IMAGE_TYPE.eventName, null
                )
            }

            PostCreateType.LINK -> {
                DimoCommunity.analyticsProvider?.reportEvent(
                    AnalyticsEvent.CLICK_POST_EDITOR_LINK_TYPE.eventName, null
                )
                linkContentFragment.showInputURLDialogIfNeeded()
            }

            PostCreateType.TEXT -> {
                DimoCommunity.analyticsProvider?.reportEvent(
                    AnalyticsEvent.CLICK_POST_EDITOR_TEXT_TYPE.eventName, null
                )
            }

            else -> {}
        }
        // The view model change reaches the UI through the selectedPostType observer, which runs
        // onSelectedPostTypeChange.
        viewModel.setSelectedPostType(postType)
    }

    /**
     * Publishing runs through these checks in order: agreement, signed-in user with a token,
     * content validation, torratix, and then submit. A missing user or token ends the tap with no
     * message.
     */
    override fun onClickPublishButton() {
        // 未同意社区公约（且非测试环境）时，需先同意后才可发帖
        if (!CommunityPreferences.isAgreedCommunityConvention && !DimoCommunity.isTestEnv()) {
            // Once the user agrees, the callback calls this method again, and the whole sequence
            // starts over from the agreement check.
            AgreementDialogs.showTorratixAgreement(this) {
                onClickPublishButton()
            }
            return
        }

        val user = UserCenter.instance.currentUser ?: return
        val token = user.token ?: return
        val torratix = viewModel.torratix.value
        // Content is validated before the torratix is checked. A post without a torratix therefore
        // opens the picker only once its content is valid, which matches the "next step" label.
        currentContentEditor.clearTitleFocusAndHideKeyboard()
        val error = currentContentEditor.validData()
        if (error != null) {
            currentContentEditor.requestTitleFocus()
            showDomoToast(error.message.toString(), ToastBuilder.ToastStyle.ERROR)
            return
        }
        if (torratix == null) {
            torratixPickerResultLauncher?.launch(Unit)
            return
        }

        // The HUD stays up until one of the two callbacks hides it. The failure callback only
        // hides it, and the editor stays open with its content.
        showDomoHUD()
        currentContentEditor.submitPost(
            token, torratix.id,
            {
                hideDomoHUD()
                showDomoToast(getString(R.string.create_success), ToastBuilder.ToastStyle.NORMAL)

                DimoCommunity.analyticsProvider?.reportEvent(
                    AnalyticsEvent.CREATE_POST_SUCCESS.eventName, mapOf(
                        Pair("post_type", viewModel.selectedPostType.value?.raw.toString())
                    )
                )

                // The cache records the torratix read from the view model at callback time.
                viewModel.torratix.value?.let {
                    DimoCommunity.instance.recentlyPostedCache?.recordPost(it.id)
                }
                // The success callback's value is passed on to PostNotifier. RESULT_OK then tells
                // the launching screen that a post was created.
                PostNotifier.announce(it, this)
                setResult(RESULT_OK)
                finish()
            },
            { error, code -> hideDomoHUD() }
        )
    }

    /**
     * The picker's layout is updated right after the dialog is shown.
     */
    override fun onClickSwitchPostType() {
        SwitchPostTypeDialog.show(this)
        updatePostTypePickerViewLayout()
    }

    /**
     * The text editor keeps its own image budget, and reaching that limit opens a tip dialog
     * instead of the action sheet.
     */
    override fun onClickTextPostAddImage() {
        if (textPostContentFragment.remainingImageCount < 1) {
            openTipsTextPostImageCountOverLimitDialog()
            return
        }
        ImageActionSheet.create(this, object : ImageActionSheet.Callback {
            override fun onCamera() {
                val tackPhotoMessage = getString(R.string.domo_permission_usage_capture_post_image)
                val permissionMessage = getString(R.string.domo_permission_usage_pick_post_image)
                simpleCameraResultLauncher?.launch(
                    SimpleCameraActivity.PermissionMessage(
                        tackPhotoMessage,
                        permissionMessage
                    )
                )
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }

            override fun onPhotoLibrary() {
                showPhotoPicker()
            }

            override fun onCancel() {}
        }).show()
    }

    /**
     * Copies the title into the view model for the three known editor types. Any other editor
     * subclass only refreshes the publish button.
     */
    override fun onContentChange(editorFragment: OriginalPostContentEditorBaseFragment) {
        when (editorFragment) {
            is ImagePostContentEditorFragment,
            is LinkPostContentEditorFragment,
            is TextPostContentEditorFragment -> {
                viewModel.setTitle(editorFragment.title)
            }

            else -> {}
        }
        updatePublishButtonAlpha()
    }

    /**
     * The order matters here. The torratix is set and applied first, then views and launchers are
     * wired, and only then are observers attached, which replay the current values once the
     * activity starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OriginalPostEditorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ScreenUtils.setStatusBarColor(this, R.color.domo_background)
        setupActionBar(binding.toolbar)
        // The torratix extra may be absent or of another type, and either case leaves the torratix
        // null. API 33 and later use the typed getParcelableExtra, while older versions cast the
        // untyped result.
        viewModel.setTorratix(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    EXTRA_TORRATIX, TorratixBase::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable>(EXTRA_TORRATIX) as? TorratixBase
            }
        )
        onTorratixChange()

        initView()
        initLauncher()
        DimoCommunity.analyticsProvider?.reportEvent(
            AnalyticsEvent.VIEW_POST_EDITOR.eventName, null
        )

        // The clipboard check waits for binding.root.post, so it runs after the first layout, and
        // only when the torratix allows link posts.
        val isAllowedLinkPostType = (viewModel.torratix.value?.let {
            it.allowedPostTypes().contains(
                PostType.LINK
            )
        } ?: false)
        if (isAllowedLinkPostType) {
            binding.root.post {
                showImportURLDialogIfNeeded()
            }
        }

        // LiveData hands the current value to a new observer once the activity is started, so
        // onTorratixChange and onSelectedPostTypeChange run again at that point even though
        // onTorratixChange was already called directly above.
        viewModel.torratix.observe(this) {
            onTorratixChange()
        }
        viewModel.selectedPostType.observe(this) {
            onSelectedPostTypeChange()
        }
        // Tags chosen in the tag picker arrive as this event and replace the view model's tag
        // list. That list is what onClickContentTag pre-selects next time.
        LiveEventBus.get(PostIdsTagsEvent::class.java).observe(this, Observer { event ->
            viewModel.torratixTags.value = event.torratixTags
        })
    }

    /**
     * Each time the screen becomes visible, the title of the image or link editor takes focus with
     * the keyboard. The text editor is left alone.
     */
    override fun onStart() {
        super.onStart()
        if (currentContentEditor !is TextPostContentEditorFragment) {
            currentContentEditor.requestTitleFocusAndShowKeyboard()
        }
        // The clipboard is checked again on every start. showImportURLDialogIfNeeded skips a URL
        // that has already been offered.
        val isAllowedLinkPostType = (viewModel.torratix.value?.let {
            it.allowedPostTypes().contains(
                PostType.LINK
            )
        } ?: false)
        if (isAllowedLinkPostType) {
            binding.root.post {
                showImportURLDialogIfNeeded()
            }
        }
    }

    /**
     * The keyboard is hidden before the activity is torn down.
     */
    override fun onDestroy() {
        currentContentEditor.clearTitleFocusAndHideKeyboard()
        super.onDestroy()
    }

    /**
     * The toolbar's up button follows the same rule as back. An edited post gets a confirmation
     * and the event is consumed, while an unedited one goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                if (currentContentEditor.isPostEdited()) {
                    openExitAlertIfNeeded()
                    return true
                }
                super.onOptionsItemSelected(item)
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Keeps only the editor images whose id is still in the preview's selection, in the editor's
     * own order. For example, if the editor holds ids a, b and c and the preview returns a and c,
     * then b is removed.
     */
    override fun onSelectedImagesChange(images: List<PreviewImage>) {
        val newImage = imageContentFragment.images.filter { image ->
            images.any { previewImage -> image.localImage.id == previewImage.id }
        }
        imageContentFragment.setImages(newImage)
        updatePublishButtonAlpha()
    }

    /**
     * An edited post needs confirmation before leaving, and an unedited one closes at once.
     */
    override fun onBackPressed() {
        if (currentContentEditor.isPostEdited()) {
            openExitAlertIfNeeded()
        } else {
            finish()
        }
    }

    /**
     * A null type leaves the page unchanged. So does a type that is not among the normal post
     * types, where indexOf returns -1.
     */
    private fun updateContentView() {
        val index =
            PostCreateType.normalPostTypes.indexOf(viewModel.selectedPostType.value ?: return)
        if (index < 0) {
            return
        }
        binding.viewPager.setCurrentItem(index, false)
    }

    /**
     * Hides the type picker by giving it a negative bottom margin equal to its height whenever the
     * keyboard is up or the TEXT editor's toolbar is showing. For example, a picker 120 px tall
     * gets a margin of -120. The early return skips a layout update when the margin is already
     * right, and non-margin params count as 0.
     */
    private fun updatePostTypePickerViewLayout() {
        val isAdjustHeight =
            (keyboardHeight > 0) || (viewModel.selectedPostType.value == PostCreateType.TEXT && !textPostContentFragment.isToolbarHidden)
        val bottomMargin =
            if (isAdjustHeight) -binding.postTypePickerView.height else 0
        val params = (binding.postTypePickerView.layoutParams as? MarginLayoutParams)
        if ((params?.bottomMargin ?: 0) == bottomMargin) {
            return
        }
        binding.postTypePickerView.updateLayoutParams<MarginLayoutParams> {
            this.bottomMargin = bottomMargin
        }
    }

    /**
     * The publish state comes from the active editor only. The price is cleared on every update.
     */
    private fun updatePublishButtonAlpha() {
        binding.publishButton.publishable = currentContentEditor.isPublishButtonEnabled()
        binding.publishButton.price = null
        // The button label depends only on whether a torratix has been chosen.
        val hasTorratix = viewModel.torratix.value != null
        binding.publishButton.text =
            if (hasTorratix) getString(R.string.domo_post_publish_text) else getString(R.string.next_step)
    }

    /**
     * Changing the torratix goes through the view model. Its observer then runs onTorratixChange,
     * which can move the picker to a type the new torratix allows.
     */
    private fun updateTorratix(torratix: TorratixBase) {
        // If the new torratix allows the current post type, it is applied immediately. Otherwise a
        // dialog asks for confirmation, and cancelling keeps the previous torratix.
        val isAllowedSelectedTorratixPostType =
            torratix.allowedPostTypes().map { it.toPostCreateType() }
                .contains(viewModel.selectedPostType.value)
        if (isAllowedSelectedTorratixPostType) {
            viewModel.setTorratix(torratix)
            return
        }
        val confirmAnswer = {
            viewModel.setTorratix(torratix)
        }
        // The dialog needs a readable name for the current type. With no known type there is
        // nothing to lose, so the torratix is applied without asking.
        val currentPostTypeName = when (viewModel.selectedPostType.value) {
            PostCreateType.IMAGE -> getString(R.string.domo_photo)
            PostCreateType.LINK -> getString(R.string.domo_link)
            PostCreateType.TEXT -> getString(R.string.domo_article)
            else -> {
                confirmAnswer()
                return
            }
        }
        val msg =
            getString(R.string.change_torratix_ban_type_dialog_message_text, currentPostTypeName)
        // A negative answer does nothing, so both the old torratix and the current type stay.
        DialogFactory.createDialogBuilder(this)
            .setMessage(msg)
            .setTitle(
                getString(
                    R.string.change_torratix_ban_type_dialog_title_text,
                    currentPostTypeName
                )
            )
            .setPositiveButton(getString(R.string.domo_dialog_confirm_text)) { _: DialogInterface, _: Int ->
                confirmAnswer()
            }
            .setNegativeButton(getString(R.string.domo_cancel)) { _: DialogInterface, _: Int -> }
            .show()
    }

    /**
     * The positive button only closes the dialog and leaves the user editing. Only the negative,
     * confirm-labelled button finishes the activity and discards the draft.
     */
    private fun openExitAlertIfNeeded() {
        val message = this.getString(R.string.post_page_tips_exit_dialog_message)
        val dialog = DialogFactory.createDialogBuilder(this)
            .setMessage(message)
            .setPositiveButton(getString(R.string.constantly_edit)) { _, _ -> }
            .setNegativeButton(getString(R.string.domo_dialog_confirm_text)) { _: DialogInterface, _: Int -> finish() }
            .create()
        dialog.show()
    }

    /**
     * Tells the user that the tapped post type is not allowed in this torratix. The type name is
     * shown in the message.
     */
    private fun openTipsBanTypeDialog(postTypeString: String) {
        val content =
            OnlyTipsDialogContentView(this).apply {
                setTitle(this@OriginalPostEditorActivity.getString(R.string.this_type_is_ban_tips_text))
                val msg =
                    getString(R.string.torratix_ban_this_create_post_type_tips_text, postTypeString)
                setMessage(msg)
                confirmButton.text = getString(R.string.i_know)
            }
        // The dialog is built from the custom content view, and its confirm button is wired to
        // dismiss the dialog.
        val dialog = DialogUtils.createDialog(this, content)
        content.confirmButton.setOnClickListener {
            DialogUtils.dismiss(dialog)
        }
        DialogUtils.show(dialog)
    }

    /**
     * Shown when the text editor has no image slots left. The message is filled from its format
     * string.
     */
    private fun openTipsTextPostImageCountOverLimitDialog() {
        val content =
            OnlyTipsDialogContentView(this).apply {
                setTitle(this@OriginalPostEditorActivity.getString(R.string.text_post_image_count_over_limit_dialog_title))
                setMessage(
                    getString(
                        R.string.text_post_image_count_over_limit_dialog_sub_title,
                        50
                    )
                )
                confirmButton.text = getString(R.string.i_know)
            }
        val dialog = DialogUtils.createDialog(this, content)
        content.confirmButton.setOnClickListener {
            DialogUtils.dismiss(dialog)
        }
        DialogUtils.show(dialog)
    }

    /**
     * Offers to start a link post from the clipboard. It runs from a posted runnable, so it first
     * returns if the activity is already finishing or destroyed.
     */
    private fun showImportURLDialogIfNeeded() {
        if (isFinishing || isDestroyed) return
        val clipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        // Only the first clip item is read, and surrounding whitespace is trimmed.
        val text = clipboardManager.primaryClip?.getItemAt(0)?.text.toString().trim()
        // Text passes when isWebUrl accepts it or when pattern finds a scheme-style URL anywhere
        // inside it. A URL inside other words can therefore pass even when isWebUrl rejects the
        // whole text.
        if (text.isEmpty() || !(text.isWebUrl() || pattern.containsMatchIn(text))) {
            return
        }
        val uri = TextNormalizer.normalizeUrl(text).toUriOrNull() ?: return
        // The offered URI is stored on the shared DimoCommunity instance, so the same clipboard
        // URL is offered only once, even across onCreate, onStart and later editor screens.
        if (uri == DimoCommunity.instance.launchUri) return
        DimoCommunity.instance.launchUri = uri
        val alertDialog = DialogFactory.createDialogBuilder(this)
            .setMessage(getString(R.string.use_clipboard_dialog_message))
            .setTitle(getString(R.string.use_clipboard_dialog_title))
            .setPositiveButton(
                getString(R.string.domo_dialog_confirm_text)
            ) { _, _ ->
                viewModel.setSelectedPostType(PostCreateType.LINK)
                // Accepting switches to LINK through the view model and sets the link directly on
                // the link editor's preview view, if that view exists yet. This path reports no
                // analytics event.
                linkContentFragment.linkPreviewView?.postLink = uri
            }
            .setNegativeButton(
                getString(R.string.domo_cancel)
            ) { _, _ -> }.create()

        alertDialog.show()
    }

    /**
     * The gallery opens only after the storage permission is granted. Rationale and denial do
     * nothing.
     */
    private fun showPhotoPicker() {
        showPhotoPickerRequester =
            requestStoragePermissions(
                message = getString(R.string.domo_permission_usage_pick_post_image),
                onShowRationale = {

                },
                onDenied = {

                },
                requiresPermission = {
                    val maxSelectedCount = when (viewModel.selectedPostType.value) {
                        // LINK posts use the image editor's remaining count. Any other type passes
                        // null as the limit.
                        PostCreateType.IMAGE,
                        PostCreateType.LINK -> imageContentFragment.remainingImageCount
                        PostCreateType.TEXT -> textPostContentFragment.remainingImageCount
                        else -> null
                    }
                    pickImageFromGalleryResult?.launch(
                        PhotoPickerActivity.ResultContract.Params(
                            maxSelectedCount
                        )
                    )
                }
            )
        showPhotoPickerRequester?.launch()
    }

    companion object {
        /**
         * Tag used to identify this editor.
         */
        const val TAG = "PostEditor"

        /**
         * Intent extra key for the torratix, which onCreate reads back.
         */
        private const val EXTRA_TORRATIX = "torratix"

        /**
         * torratix may be null. The editor then shows "next step" and asks for a torratix when the
         * user publishes.
         */
        fun createIntent(context: Context, torratix: TorratixBase?): Intent {
            // The extra is put even when torratix is null. onCreate then reads null and the editor
            // starts without a torratix.
            return Intent(context, OriginalPostEditorActivity::class.java).apply {
                putExtra(EXTRA_TORRATIX, torratix)
            }
        }

        private val pattern = "[A-Za-z]+:\\/\\/[A-Za-z0-9_\\-\\+~.:?&@=/%#,;\\{\\}\\\\(\\)\\[\\]\\|\\*\\!\\\\]+".toRegex()
    }
}
