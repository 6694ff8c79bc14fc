/*
 * Shows a sort-type header (icon, text and collapse arrow) above a horizontal strip of tag chips,
 * and reports clicks through callbacks supplied to bind. The strip's inner Adapter reads the
 * holder's torratixTags, selectedTag and isShowSortMenuButton fields directly, so bind must update
 * them before it calls notifyDataSetChanged. When isShowSortMenuButton is true, the strip gains a
 * leading "all" item, and the tags menu button and separators appear only while the strip can
 * scroll. A scroll listener keeps those views in sync as the user scrolls.
 */
package com.talribex.community.communityDetail

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.R
import com.talribex.community.databinding.SortTypeTagViewHolderBinding
import com.talribex.community.databinding.TorratixSortTypeViewHolderBinding
import com.talribex.community.service.model.TorratixTagOut
import app.util2.ScreenUtils
import rx.setOnSingleClickListener

class TorratixSortTypeViewHolder(
    val binding: TorratixSortTypeViewHolderBinding
) : RecyclerView.ViewHolder(binding.root) {
    private var torratixTags: List<TorratixTagOut> = emptyList()
    private var selectedTag: String? = null

    /**
     * Returns early when the value is unchanged, so rebinding the same selection does not move the
     * strip. A non-null value that matches no tag name is still stored, but it causes no scroll.
     * For example, with tags [A, B, C] and the button shown, selecting "C" gives index 2 and
     * scrolls to position 3.
     */
    private fun setSelectedTag(value: String?) {
        if (selectedTag == value) return
        selectedTag = value
        if (value != null) {
            val index =
                torratixTags.indexOfFirst { it.name == value }.takeIf { i -> i >= 0 } ?: return
            // The "all" item takes the first position only while the sort menu button is shown
            binding.recyclerView.scrollToPosition(if (isShowSortMenuButton) index + 1 else index)
        } else if (torratixTags.isNotEmpty()) {
            // Clearing the selection scrolls back to the start, but only when there are items to
            // scroll.
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * This flag controls both the menu button views and whether the adapter puts the "all" item at
     * position 0.
     */
    private var isShowSortMenuButton: Boolean = true

    /**
     * Starts as a no-op until bind replaces it, so taps before the first bind do nothing.
     */
    private var onClickSortTagItem: (String?) -> Unit = {}

    private val adapter = Adapter()

    init {
        itemView.run {
            val linearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.recyclerView.layoutManager = linearLayoutManager

            binding.recyclerView.adapter = adapter
            binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Every item gets an 8dp left gap, and only the last item also gets a 16dp
                    // right gap so the strip does not end flush with the edge.
                    val isLast = parent.getChildAdapterPosition(view) == adapter.itemCount - 1
                    if (isLast) {
                        outRect.right = ScreenUtils.dpToPx(16)
                    }
                    outRect.left = ScreenUtils.dpToPx(8)
                }
            })


            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // This reads the real offset on every scroll, even while the menu button is hidden,
                // so the offset from the start stays accurate if the button is shown later.
                var currentDx: Int = 0
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    currentDx = recyclerView.computeHorizontalScrollOffset()
                    if (!isShowSortMenuButton) return
                    val isCanScrollBack = binding.recyclerView.canScrollHorizontally(-1)
                    val isCanScrollForward = binding.recyclerView.canScrollHorizontally(1)
                    // If the content fits without scrolling in either direction, the controls are
                    // hidden.
                    if (!isCanScrollBack && !isCanScrollForward) {
                        binding.tagsStartSeparatorView.visibility = View.INVISIBLE
                        binding.tagsEndSeparatorView.visibility = View.INVISIBLE
                        binding.tagsMenuButton.visibility = View.INVISIBLE
                    } else {
                        // The start separator appears only once the strip is scrolled by at least
                        // the 8dp leading gap.
                        binding.tagsStartSeparatorView.visibility =
                            if (currentDx >= ScreenUtils.dpToPx(8)) View.VISIBLE else View.INVISIBLE
                        binding.tagsEndSeparatorView.visibility = View.VISIBLE
                        binding.tagsMenuButton.visibility = View.VISIBLE
                    }
                }
            })
        }

    }


    fun bind(
        sortTypeIcon: Drawable?,
        sortTypeText: String,
        onClickButton: (button: View) -> Unit,
        backgroundColor: Int? = null,
        showSeparatorView: Boolean = false,
        torratixTags: List<TorratixTagOut>,
        selectedTag: String?,
        onClickSortTagItem: (item: String?) -> Unit,
        tagsMenuButton: () -> Unit,
        isShowSortMenuButton: Boolean = true
    ) {
        // The flag and the list are assigned before setSelectedTag because it uses both to work
        // out the scroll position.
        this.isShowSortMenuButton = isShowSortMenuButton
        this.torratixTags = torratixTags
        setSelectedTag(selectedTag)
        this.onClickSortTagItem = onClickSortTagItem
        binding.imageView.setImageDrawable(sortTypeIcon)
        binding.textView.text = sortTypeText
        // All three header views send the icon view to the callback, so the caller always gets the
        // same anchor view whichever one was tapped.
        binding.imageView.setOnClickListener {
            onClickButton(binding.imageView)
        }
        binding.textView.setOnClickListener {
            onClickButton(binding.imageView)
        }
        binding.collapsedArrowImageView.setOnClickListener {
            onClickButton(binding.imageView)
        }
        binding.tagsMenuButton.setOnSingleClickListener {
            tagsMenuButton()
        }
        binding.separatorView.visibility = if (showSeparatorView) View.VISIBLE else View.INVISIBLE
        // The value is treated as a color resource id and resolved through ContextCompat. If it is
        // null, the current background is left unchanged.
        backgroundColor?.let {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    it
                )
            )
        }
        adapter.notifyDataSetChanged()

        // Unlike onScrolled, this check leaves the start separator's visibility unchanged. The
        // else branch hides all three views when the button is disabled.
        if (isShowSortMenuButton) {
            val isCanScrollBack = binding.recyclerView.canScrollHorizontally(-1)
            val isCanScrollForward = binding.recyclerView.canScrollHorizontally(1)
            if (!isCanScrollBack && !isCanScrollForward) {
                binding.tagsEndSeparatorView.visibility = View.INVISIBLE
                binding.tagsMenuButton.visibility = View.INVISIBLE
            } else {
                binding.tagsEndSeparatorView.visibility = View.VISIBLE
                binding.tagsMenuButton.visibility = View.VISIBLE
            }
        } else {
            binding.tagsMenuButton.visibility = View.INVISIBLE
            binding.tagsEndSeparatorView.visibility = View.INVISIBLE
            binding.tagsStartSeparatorView.visibility = View.INVISIBLE
        }
    }

    inner class Adapter : RecyclerView.Adapter<SortTypeTagViewHolder>() {
        override fun getItemCount(): Int {
            // An empty tag list yields no items at all, so the "all" item is never shown on its
            // own. For example, three tags with the button shown give 4 items.
            return if (torratixTags.isNotEmpty()) {
                if (isShowSortMenuButton) torratixTags.size + 1 else torratixTags.size
            } else {
                0
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortTypeTagViewHolder {
            val binding = SortTypeTagViewHolderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SortTypeTagViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SortTypeTagViewHolder, position: Int) {
            // The "all" item is marked selected when no tag is selected, and tapping it reports
            // null to clear the selection.
            if (position == 0 && isShowSortMenuButton) {
                holder.bind(
                    holder.itemView.context.getString(R.string.domo_common_all),
                    null,
                    selectedTag == null
                )

                holder.itemView.setOnClickListener {
                    onClickSortTagItem.invoke(null)
                }
                return
            }
            // Shifts the position by one to skip past the "all" item when it is present.
            val index = if (isShowSortMenuButton) position - 1 else position
            // Positions outside the list leave the holder unbound rather than throwing.
            val item = torratixTags.getOrNull(index) ?: return
            holder.bind(
                item.name,
                item.color,
                item.name == selectedTag
            )

            // Tapping reports the tag name, which is the same key setSelectedTag and the selected
            // check compare against.
            holder.itemView.setOnClickListener {
                onClickSortTagItem.invoke(item.name)
            }
        }
    }
}
