/*
 * Hosts the text-post editor: a toolbar, a title field and a rich text body that mixes paragraphs
 * with images. Images added through addImages go into the editor at once, and any image without a
 * cached result is uploaded through DimoCommunity.imageEncoder. Upload progress, results and
 * errors are sent back to the editor by the image's local id, and successful results are also
 * cached in imageUploadResults. validData requires every image item to be uploaded and the
 * markdown to stay within 20000 characters; submitPost then builds a PostCreate from the title,
 * the successful images and the markdown converted from the editor items. The binding exists only
 * between onCreateView and onDestroyView, so upload callbacks read _binding and skip their UI
 * updates once the view is gone.
 */
package com.talribex.community.createPost.contentEditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.permission.ToastBuilder
import analytics3.UploadImageType
import com.talribex.community.DimoCommunity
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.createPost.TextPostEditorToolBar
import com.talribex.community.databinding.TextPostContentEditorViewBinding
import com.talribex.community.model.PostType
import com.talribex.community.richtext.RichTextMarkdownConverter
import com.talribex.community.richtext.RichTextView
import com.talribex.community.richtext.RichTextView.ImageItem
import com.talribex.community.richtext.RichTextView.ImageSuccessStatus
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostCreate
import com.talribex.community.service.model.PostCreateErrorCode
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.usercenter.UserCenter
import api.DomoResultCallback
import api.DomoServiceFactory
import photo.upload.LocalImage as ImageSource
import text.collapseBlankLines

/**
 * Acts as the editor's ContentTagListener, registered on the editor in onViewCreated.
 */
internal class TextPostContentEditorFragment : OriginalPostContentEditorBaseFragment(), RichTextView.ContentTagListener {
    interface PostEditorListener {
        fun onClickSwitchPostType()
        fun onClickTextPostAddImage()
    }

    private var _binding: TextPostContentEditorViewBinding? = null

    /**
     * Throws outside the view lifecycle, which is why asynchronous callbacks read _binding
     * instead.
     */
    private val binding get() = _binding!!

    private var postEditorListener: PostEditorListener? = null

    /**
     * Maps a local image id to its uploaded result, so addImages can skip the upload for an image
     * that has already been uploaded.
     */
    private val imageUploadResults = mutableMapOf<String, DomoImage>()

    fun setTextPostEditorListener(listener: PostEditorListener) {
        this.postEditorListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = TextPostContentEditorViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textEditorToolbar.setListener(object : TextPostEditorToolBar.ToolBarListener {
            override fun onClickSwitchPostType() {
                // Hides the toolbar before the host switches the post type.
                isToolbarHidden = true
                postEditorListener?.onClickSwitchPostType()
            }

            override fun onClickAddImage() {
                postEditorListener?.onClickTextPostAddImage()
            }
        })

        // Hide add image button when edit title
        setupTitleEditTextView(binding.editTextView.postTitleEditTextView.editText)
        binding.editTextView.postTitleEditTextView.editText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                binding.textEditorToolbar.isShowAddImageButton = !hasFocus
            }

        // A retry shows the network error toast when it fails, but only while the fragment still
        // has a context, and the toast is posted on the UI thread.
        binding.editTextView.onClickImageRetryUpload = { imageSource ->
            uploadImage(imageSource) {
                context?.let {
                    activity?.runOnUiThread {
                        showToast(
                            getString(com.talribex.community.R.string.common_error_network),
                            ToastBuilder.ToastStyle.ERROR
                        )
                    }
                }
            }
        }

        // The title's max length is the upper bound of the title length range.
        binding.editTextView.postTitleEditTextView.maxLength =
            InputLimits.postTitleLengthRange.endInclusive.toInt()
        // Bind title updates from ViewModel
        postEditorViewModel.title.observe(viewLifecycleOwner) { title ->
            binding.editTextView.postTitleEditTextView.editText.setTextKeepState(title.toString())
        }
        binding.editTextView.setListener(this)
        // Any change to the tags refreshes the tag view in the editor.
        postEditorViewModel.torratixTags.observe(viewLifecycleOwner) { updateTagButton() }
    }

    /**
     * Counts every image item whatever its upload state, so 3 images leave 47, and more than 50
     * items would give a negative number.
     */
    val remainingImageCount: Int
        get() {
            return 50 - isEditingImagesCount
        }

    override fun isPostEdited(): Boolean {
        return super.isPostEdited() || !binding.editTextView.isContentEmpty()
    }

    /**
     * The getter returns false when there is no binding, but the setter needs the view to exist.
     */
    var isToolbarHidden: Boolean
        get() {
            return _binding?.textEditorToolbar?.visibility == View.GONE
        }
        set(value) {
            binding.textEditorToolbar.visibility = if (value) View.GONE else View.VISIBLE
        }

    /**
     * Keeps only results from items in success status, in editor order, so pending and failed
     * images are left out of the post.
     */
    private val uploadedImages: List<DomoImage>
        get() {
            return binding.editTextView.items.mapNotNull { paragraphItem ->
                (paragraphItem as? ImageItem)?.data?.status?.let { status ->
                    (status as? ImageSuccessStatus)?.result
                }
            }
        }

    private val isEditingImagesCount: Int
        get() {
            return binding.editTextView.items.mapNotNull { it as? ImageItem }.size
        }

    /**
     * Stops at the first image item whose status is set and is not a success; an item whose data
     * or status is null counts as finished.
     */
    private val isImageUploadFinished: Boolean
        get() {
            binding.editTextView.items.forEach {
                it.let {
                    (it as? ImageItem)?.data?.status?.let {
                        if (it !is ImageSuccessStatus) {
                            return false
                        }
                    }
                }
            }
            return true
        }

    private val markdown: String
        get() = RichTextMarkdownConverter.toMarkdown(binding.editTextView.items)

    private var toast: Toast? = null
    fun showToast(message: String, style: ToastBuilder.ToastStyle) {
        val context = context ?: return
        // Cancels the previous toast so that a new message replaces it instead of queuing behind
        // it.
        toast?.cancel()
        toast = ToastBuilder(context).setStyle(style).setText(message).build()
        toast?.show()
    }

    private fun uploadImage(sourceImage: ImageSource, onFailure: () -> Unit) {
        // With no logged-in user the call returns quietly, and onFailure is not called.
        val token = UserCenter.instance.currentUser?.token ?: return
        uploadPostImages(token, sourceImage) {
            onFailure()
        }
    }

    private fun uploadPostImages(
        userToken: String,
        imageSource: ImageSource,
        onFailure: () -> Unit
    ) {
        // A detached fragment skips the upload and does not call onFailure.
        val context = context ?: return
        DimoCommunity.imageEncoder?.uploadImageWithProgress(
            context = context,
            imageType = UploadImageType.POST_TEXT_IMAGE,
            userToken = userToken,
            localImage = imageSource,
            imageFormat = null,
            onProgress = { sent, total ->
                val progress = if (total > 0) sent.toFloat() / total else 0f
                _binding?.editTextView?.updateImageProgress(imageSource.id, progress)
            }
        ) { err, uploadedImage ->
            if (uploadedImage != null) {
                // On success the result is cached first and then shown in the editor, so later
                // addImages calls for the same id reuse it.
                val domoImage = DomoImage(uploadedImage.uri, uploadedImage.width, uploadedImage.height)
                imageUploadResults[imageSource.id] = domoImage
                _binding?.editTextView?.updateImageResult(imageSource.id, domoImage)
            } else {
                // Marks the item as failed, with a generic throwable if none was given, so the
                // editor can offer a retry.
                _binding?.editTextView?.markImageError(
                    imageSource.id,
                    err ?: Throwable("Upload fail")
                )
                onFailure()
            }
        }
    }

    fun addImages(images: List<ImageSource>) {
        // Pairs each source with any cached result; for 3 images with 1 cached, the editor
        // receives all 3 but only 2 are uploaded.
        val results = images.map {
            it to imageUploadResults[it.id]
        }
        binding.editTextView.addImages(results)
        results.filter {
            it.second == null
        }.map {
            it.first
        }.forEach {
            // A failure on the first upload only marks the item as failed; the toast appears only
            // on the retry path.
            uploadImage(it) {
            }
        }
    }

    override fun submitPost(
        userToken: String,
        torratixId: String,
        success: (postTimeline: PostTimeline) -> Unit,
        failure: (error: Throwable, errorCode: DomoErrorCode?) -> Unit
    ) {
        val domoService = DomoServiceFactory.createDomoService(userToken)
        // The body goes in markdownText and content stays null; the title has its blank lines
        // collapsed and tags are sent as ids only.
        val body = PostCreate(
            torratixId = torratixId,
            title = title.collapseBlankLines(),
            type = PostType.TEXT.raw,
            images = uploadedImages,
            content = null,
            markdownText = markdown,
            tags = torratixTags.map {
                it.id
            }
        )
        domoService.createPost(body).enqueue(
            object :
                DomoResultCallback<PostTimeline, PostCreateErrorCode>(PostCreateErrorCode.values()) {
                override fun onSuccess(body: DomoResult<PostTimeline>) {
                    success(body.data)
                }

                override fun onError(
                    t: Throwable,
                    errorCode: PostCreateErrorCode?,
                    errorBody: Map<String, Any?>?,
                    httpErrorCode: Int?
                ) {
                    // The error toast needs a context, but failure is called whether or not one
                    // exists.
                    context?.let {
                        val msg = errorCode?.localizedDescription(it) ?: it.getString(
                            R.string.create_failure
                        )
                        showDomoToast(msg, ToastBuilder.ToastStyle.ERROR)
                    }
                    failure(t, errorCode)
                }
            }
        )
    }

    /**
     * The base checks run first, then pending or failed uploads, and the markdown length last.
     */
    override fun validData(): Throwable? {
        super.validData()?.let {
            return it
        }

        if (!isImageUploadFinished) {
            return Throwable(getString(R.string.domo_text_post_contains_no_uploaded_image))
        }

        if (markdown.length > 20000) {
            return Throwable(getString(R.string.post_text_markdown_length_upper_limit_error))
        }

        return null
    }

    /**
     * Forwards the editor's tag click to the inherited listener, if any.
     */
    override fun onClickContentTag() {
        listener?.onClickContentTag()
    }

    fun setTagButtonVisibility(boolean: Boolean) {
        binding.editTextView.showTagView = boolean
    }

    fun updateTagButton() {
        binding.editTextView.torratixTag = torratixTags.firstOrNull()
    }
}
