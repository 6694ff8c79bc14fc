/*
 * Renders the body of a share sheet as two horizontal lists: share platforms from
 * DomoSharePlatformListAdapter and caller-supplied extra options from ShareOtherOptionAdapter. The
 * view registers itself as the click listener of both adapters. It forwards each click to the
 * ShareSelectionListener passed to setData and then runs the onClose callback, which the cancel
 * button also runs. Until setData is called, clicks reach no listener and nothing closes.
 */
package com.talribex.community.share

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.DomoShareBottomSheetDialogFragmentBinding
import app.share.ShareOption
import app.util2.ScreenUtils

class DomoShareDialogContentView<T : ShareOption> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), ShareOtherOptionAdapter.OptionClickListener<T>,
    DomoSharePlatformListAdapter.ItemClickListener {

    /**
     * Merges both adapter callback interfaces so that one caller object can receive platform
     * clicks and other-option clicks.
     */
    interface ShareSelectionListener<T : ShareOption> : DomoSharePlatformListAdapter.ItemClickListener,
        ShareOtherOptionAdapter.OptionClickListener<T>

    private val binding = DomoShareBottomSheetDialogFragmentBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private val otherOptionAdapter = ShareOtherOptionAdapter<T>()

    private val authsWayAdapter = DomoSharePlatformListAdapter()

    private var listener: ShareSelectionListener<T>? = null

    private var onClose: (() -> Unit)? = null

    // Adds 14dp spacing before the first item and after the last item.
    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        // This decoration is shared by both lists. With three items, item 0 gets a 14dp left inset
        // and item 2 gets a 14dp right inset. A single item gets both insets.
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // No offsets are applied while the list has no adapter.
            val adapter = parent.adapter ?: return

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = ScreenUtils.dpToPx(14)
            }

            if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                outRect.right = ScreenUtils.dpToPx(14)
            }
        }
    }

    init {
        binding.authsWayRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.otherOptionRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.otherOptionRecyclerView.adapter = otherOptionAdapter

        binding.authsWayRecyclerView.adapter = authsWayAdapter
        // The platform list is filled at construction with this view as its listener, whereas the
        // other-option list waits for setData.
        authsWayAdapter.setData(this)
        binding.otherOptionRecyclerView.addItemDecoration(itemDecoration)
        binding.authsWayRecyclerView.addItemDecoration(itemDecoration)
        binding.cancelButton.setOnClickListener {
            onClose?.invoke()
        }
    }

    fun setData(
        listener: ShareSelectionListener<T>, otherOptions: List<T>, onClose: (() -> Unit)
    ) {
        this.listener = listener
        // An empty option list hides that row rather than leaving an empty strip.
        if (otherOptions.isEmpty()) {
            binding.otherOptionRecyclerView.visibility = View.GONE
        } else {
            otherOptionAdapter.setData(this, otherOptions)
        }
        this.onClose = onClose
    }

    /**
     * The listener is notified before onClose runs, so the selection is delivered even if onClose
     * dismisses the dialog.
     */
    override fun onClickSharePlatformItem(platform: ShareTarget) {
        listener?.onClickSharePlatformItem(platform)
        onClose?.invoke()
    }

    override fun onClickOtherOptionItem(type: T) {
        listener?.onClickOtherOptionItem(type)
        onClose?.invoke()
    }

}
