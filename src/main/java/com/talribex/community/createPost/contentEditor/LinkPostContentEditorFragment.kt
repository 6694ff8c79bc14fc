/*
 * Composes a link post: the fragment inflates a binding holding a title editor, a link preview and
 * a content-tag button, and keeps the title in step across the base class, the preview and the
 * view model. The preview's link drives validation, the edited state and whether publishing is
 * enabled. Submitting builds a link-type PostCreate from the collapsed title, the link and the tag
 * ids, then enqueues it on a service built from the user token. Results come back through the
 * caller's callbacks, with an error toast shown first on failure.
 */
package com.talribex.community.createPost.contentEditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import analytics3.isWebUrl
import api.DomoResultCallback
import api.DomoServiceFactory
import api.DomoService
import app.permission.ToastBuilder
import app.prirozo.PostCreateContentTagButton
import app.common.compose.clickable
import com.talribex.community.R
import com.talribex.community.InputLimits
import com.talribex.community.createPost.CreateLinkPostView
import com.talribex.community.databinding.LinkPostContentEditorViewBinding
import com.talribex.community.model.PostType
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostCreate
import com.talribex.community.service.model.PostCreateErrorCode
import com.talribex.community.service.model.PostTimeline
import text.collapseBlankLines

class LinkPostContentEditorFragment : OriginalPostContentEditorBaseFragment() {
    private var _binding: LinkPostContentEditorViewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; the nullable getters below read
     * _binding so they return null instead.
     */
    private val binding get() = _binding!!
    val linkPreviewView: CreateLinkPostView?
        get() = _binding?.linkEditorPreviewView

    override val contentTagsButton: View?
        get() = _binding?.contentTagsButton

    /**
     * Copied into the preview only in onViewCreated, so it must be assigned before then; later
     * assignments never reach the preview.
     */
    var onLinkChanged: () -> Unit = {}

    override var title: String
        get() = super.title
        set(value) {
            super.title = value
            // Also pushes the title to the preview so its displayed link title matches the edited
            // one.
            linkPreviewView?.linkTitle = value
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = LinkPostContentEditorViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, which makes binding unusable until the
        // next onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleEditTextView(binding.titleEditTextView.editText)

        // Use the link preview's title only while the user has not typed one
        linkPreviewView?.onLinkPreviewViewChanged = { title ->
            if (binding.titleEditTextView.editText.text.isEmpty()) {
                binding.titleEditTextView.editText.setText(title)
            }
        }

        // Caps typed input at the upper bound of the allowed title range.
        binding.titleEditTextView.maxLength =
            InputLimits.titleLengthRange().endInclusive.toInt()

        linkPreviewView?.onLinkChanged = onLinkChanged
        // setTextKeepState keeps the cursor and selection when the view model echoes the title
        // back.
        postEditorViewModel.title.observe(viewLifecycleOwner) {
            binding.titleEditTextView.editText.setTextKeepState(it)
        }

        binding.contentTagsButton.setContent {
            val clickModifier = Modifier.clickable { listener?.onClickContentTag() }
            PostCreateContentTagButton(torratixTags.firstOrNull(), clickModifier)
        }
    }

    fun showInputURLDialogIfNeeded() {
        // A link that is already set means the dialog is skipped.
        if (linkPreviewView?.postLink != null) {
            return
        }
        linkPreviewView?.showLinkInputDialog()
    }

    override fun submitPost(
        userToken: String, torratixId: String,
        success: (postTimeLine: PostTimeline) -> Unit,
        failure: (error: Throwable, errorCode: DomoErrorCode?) -> Unit
    ) {
        val createPostApi =
            DomoServiceFactory.instance.createDomoService<DomoService>(userToken)
        // Blank lines in the title are collapsed before sending, and only the tag ids go into the
        // request.
        val createPostModel = PostCreate(
            torratixId,
            title.collapseBlankLines(),
            PostType.LINK.raw,
            listOf(),
            linkPreviewView?.postLink,
            null,
            torratixTags.map { it.id }
        )

        createPostApi.createPost(createPostModel)
            .enqueue(object :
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
                    // A detached fragment has no context, so the toast is skipped, but failure
                    // still runs. An unmatched error code falls back to the generic create-failure
                    // text.
                    context?.let {
                        showDomoToast(
                            errorCode?.localizedDescription(it) ?: it.getString(R.string.create_failure),
                            ToastBuilder.ToastStyle.ERROR
                        )
                    }
                    failure(t, errorCode)
                }
            })
    }

    override fun validData(): Throwable? {
        // Checks run in order: base rules first, then a missing link, then a link that is not a
        // web URL. Only the first problem is returned.
        super.validData()?.let {
            return it
        }
        if (linkPreviewView?.postLink == null) {
            return Throwable(getString(R.string.post_link_can_not_empty))
        }

        if (!linkPreviewView?.postLink.toString().isWebUrl()) {
            return Throwable(getString(R.string.link_invalid))
        }

        return null
    }

    override fun isPostEdited(): Boolean {
        // Having picked a link counts as an edit even when the title is empty.
        return super.isPostEdited() || linkPreviewView?.postLink != null
    }

    override fun isPublishButtonEnabled(): Boolean {
        // Publishing needs both the base conditions and a link.
        return super.isPublishButtonEnabled() && linkPreviewView?.postLink != null
    }
}
