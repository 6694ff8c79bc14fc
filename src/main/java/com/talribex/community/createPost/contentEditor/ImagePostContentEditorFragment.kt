/*
 * Edits an image post: a title, content tags and up to nine images, with the image list mirrored
 * into the picker view whenever the view exists. Submitting runs two steps: images that have no
 * remote copy yet are uploaded first, and each upload result is written back onto its matching
 * editor image. Then the post is created through the service with every remote image in list
 * order. The shared postImages list is changed both by the public mutators and by the upload
 * callback, and the view is optional for all of them.
 */
package com.talribex.community.createPost.contentEditor

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics3.UploadImageType
import api.DomoResultCallback
import api.DomoServiceFactory
import app.common.compose.clickable
import app.permission.ToastBuilder
import app.prirozo.EditorImage
import app.prirozo.PostCreateContentTagButton
import androidx.compose.ui.Modifier
import com.talribex.community.DimoCommunity
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.createPost.MultiImagePickerView
import com.talribex.community.databinding.ImagePostContentEditorViewBinding
import com.talribex.community.model.PostType
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostCreate
import com.talribex.community.service.model.PostCreateErrorCode
import com.talribex.community.service.model.PostTimeline
import text.collapseBlankLines

class ImagePostContentEditorFragment : OriginalPostContentEditorBaseFragment() {

    /**
     * Order here is both display order and the order sent to the server; an item's remoteImage
     * stays null until its upload succeeds.
     */
    private var postImages: MutableList<EditorImage> = mutableListOf()
    /**
     * Stored so it can be attached in onViewCreated, because setListener may run before the view
     * exists.
     */
    private var pickerViewListener: MultiImagePickerView.Listener? = null

    private var _binding: ImagePostContentEditorViewBinding? = null

    /**
     * Throws unless called between onCreateView and onDestroyView, which is why the public
     * mutators use _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * 调用 API 创建帖子
     */
    private fun post(
        userToken: String,
        torratixId: String,
        images: List<DomoImage>,
        success: (data: PostTimeline) -> Unit,
        failure: (error: Throwable, errorCode: PostCreateErrorCode?) -> Unit,
    ) {
        // Sends the collapsed title, the IMAGE type raw value, the given images and the content
        // tag ids; the error body is matched against PostCreateErrorCode values to yield
        // errorCode, which may be null.
        val service = DomoServiceFactory.createDomoService(userToken)

        service.createPost(
            PostCreate(
                torratixId,
                title.collapseBlankLines(),
                PostType.IMAGE.raw,
                images,
                null,
                null,
                torratixTags.map { it.id },
            )
        ).enqueue(object : DomoResultCallback<PostTimeline, PostCreateErrorCode>(PostCreateErrorCode.values()) {
            override fun onError(
                t: Throwable,
                errorCode: PostCreateErrorCode?,
                errorBody: Map<String, Any?>?,
                httpErrorCode: Int?
            ) {
                failure(t, errorCode)
            }

            override fun onSuccess(body: DomoResult<PostTimeline>) {
                success(body.data)
            }
        })
    }

    /**
     * 上传图片
     */
    private fun uploadPostImages(
        userToken: String,
        torratixId: String,
        success: (data: PostTimeline) -> Unit,
        failure: (error: Throwable, errorCode: PostCreateErrorCode?) -> Unit,
    ) {
        // When the fragment has no context, it returns without calling success or failure.
        val ctx = context ?: return
        // Only images still lacking a remote copy are sent, so with three images where the first
        // is already uploaded, two are uploaded.
        val notUploadedImages = postImages.filter { it.remoteImage == null }

        // Results are matched back by local image id; mapNotNull then drops any image still
        // without a remote copy. If imageEncoder() returns null, no callback runs.
        DimoCommunity.imageEncoder()?.uploadImages(
            context = ctx,
            imageType = UploadImageType.POST_IMAGE,
            userToken = userToken,
            images = notUploadedImages.map { it.localImage },
            onSuccess = { uploadImages ->
                uploadImages.forEach { uploadImage ->
                    postImages.filter { it.localImage.id == uploadImage.localImageId }.forEach { image ->
                        image.remoteImage = DomoImage(uploadImage.uri, uploadImage.width, uploadImage.height)
                    }
                }

                post(
                    userToken, torratixId,
                    postImages.mapNotNull { it.remoteImage },
                    success, failure,
                )
                Log.d("PostEditor", "upload post images success: $uploadImages")
            },
            onFailure = { error ->
                failure(error, null)
                Log.e("PostEditor", "upload images fail: $error")
            },
        )
    }

    fun addImage(image: EditorImage) {
        postImages.add(image)
        _binding?.imagePickerView?.setData(postImages)
    }

    fun addImages(images: List<EditorImage>) {
        postImages.addAll(images)
        _binding?.imagePickerView?.setData(postImages)
    }

    fun removeImage(index: Int) {
        // Throws for an index outside 0 until postImages.size.
        postImages.removeAt(index)
        _binding?.imagePickerView?.setData(postImages)
    }

    fun setImages(value: List<EditorImage>) {
        // Copies the list, so later edits here never change the caller's list.
        this.postImages = value.toMutableList()
        _binding?.imagePickerView?.setData(this.postImages)
    }

    fun setListener(listener: MultiImagePickerView.Listener?) {
        this.pickerViewListener = listener
    }

    /**
     * Returns a snapshot, so callers cannot mutate postImages.
     */
    val images get() = this.postImages.toList()

    /**
     * With four images this gives 5. The add methods do not check the cap, so more than nine
     * images makes it negative.
     */
    val remainingImageCount get() = 9 - postImages.size

    override fun isPostEdited(): Boolean {
        return super.isPostEdited() || postImages.isNotEmpty()
    }

    override val contentTagsButton: View?
        get() = _binding?.contentTagsButton

    override fun isPublishButtonEnabled(): Boolean {
        return super.isPublishButtonEnabled() && postImages.isNotEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = ImagePostContentEditorViewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Keeps the images, so a recreated view shows them again.
        super.onDestroyView()
        // Only the view reference is dropped; postImages survives and is shown again by
        // onViewCreated.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTitleEditTextView(binding.titleEditTextView.editText)

        // Uses the upper bound of the allowed title length range as the field's maximum.
        binding.titleEditTextView.maxLength = InputLimits.postTitleLengthRange.endInclusive.toInt()

        _binding?.imagePickerView?.listener = pickerViewListener
        // Restores images added while there was no view.
        _binding?.imagePickerView?.setData(postImages)

        postEditorViewModel.title.observe(viewLifecycleOwner) {
            // setTextKeepState keeps the cursor and selection when the view model pushes the title
            // back.
            binding.titleEditTextView.editText.setTextKeepState(it)
        }

        binding.contentTagsButton.setContent {
            // Only the first content tag is shown on the button.
            PostCreateContentTagButton(
                torratixTags.firstOrNull(),
                modifier = Modifier.clickable {
                    listener?.onClickContentTag()
                },
            )
        }
    }

    override fun validData(): Throwable? {
        // Base checks come first, so their error wins over the empty-images error.
        super.validData()?.let { return it }

        if (postImages.isEmpty()) {
            return Throwable(getString(R.string.post_images_can_not_empty))
        }

        return null
    }

    // 发布帖子
    override fun submitPost(
        userToken: String,
        torratixId: String,
        success: (data: PostTimeline) -> Unit,
        failure: (error: Throwable, errorCode: DomoErrorCode?) -> Unit,
    ) {
        // Wraps the caller's failure to show an error toast first, using the error code's
        // localized text or a generic message. No toast is shown when detached, but failure is
        // still forwarded.
        val onFailure: (error: Throwable, errorCode: DomoErrorCode?) -> Unit = { error, errorCode ->
            context?.let { ctx ->
                showDomoToast(errorCode?.localizedDescription(ctx) ?: ctx.getString(R.string.create_failure), ToastBuilder.ToastStyle.ERROR)
            }
            failure(error, errorCode)
        }

        // A retry after a failed create reaches the direct post below, since every image already
        // has its remote copy from the earlier upload.
        if (postImages.any { it.remoteImage == null }) {
            uploadPostImages(
                userToken, torratixId,
                success, onFailure,
            )
            return
        }

        post(
            userToken, torratixId,
            postImages.mapNotNull { it.remoteImage },
            success, onFailure,
        )
    }
}
