/*
 * Shows a list of GeneralBucket rows in a RecyclerView over a background mask, tracks at most one
 * selected bucket id, and reports user picks to a listener. Replacing buckets rebinds the whole
 * list, while changing selectedBucketId rebinds only the old and the new row. A row click travels
 * from BucketViewHolder as an adapter position back into BucketAdapter, which updates the
 * selection and notifies the listener. show and hide animate the list and fade the mask, with
 * isAnimating true until the list animation ends.
 */
package com.talribex.photopicker

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talribex.photopicker.databinding.BucketItemViewBinding
import com.talribex.photopicker.databinding.BucketPickerViewBinding
import com.talribex.photopicker.model.GeneralBucket

class BucketPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: BucketPickerViewBinding
    private val adapter = BucketAdapter()

    /**
     * Set true when setIsShown starts and false only in the list animation's end callback.
     */
    var isAnimating: Boolean = false
        private set

    var buckets: List<GeneralBucket> = listOf()
        set (value) {
            field = value
            // The whole list may differ, so every row is rebound.
            adapter.notifyDataSetChanged()
        }

    interface OnBucketSelectedListener {
        fun onBucketSelected(bucket: GeneralBucket)
    }

    var selectedBucketId: Int? = null
        set (value) {
            // The old id is kept so both the deselected row and the newly selected row are
            // redrawn; a null id on either side is skipped by reloadItem.
            val previous = field
            field = value
            reloadItem(previous)
            reloadItem(field)
        }

    private var listener: OnBucketSelectedListener? = null

    init {
        binding = BucketPickerViewBinding.inflate(LayoutInflater.from(context), this)

        binding.bucketRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.bucketRecyclerView.adapter = adapter

        val radius = resources.getDimensionPixelSize(R.dimen.bucket_picker_bottom_corner_radius)
        binding.bucketRecyclerView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Starting the rectangle at -radius pushes the top corners outside the view, so
                // only the bottom corners show rounded; clipToOutline below makes the list clip to
                // it.
                outline.setRoundRect(0, -radius, view.width, view.height, radius.toFloat())
            }
        }
        binding.bucketRecyclerView.clipToOutline = true
    }

    inner class BucketAdapter: RecyclerView.Adapter<BucketViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BucketViewHolder {
            val binding = BucketItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BucketViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BucketViewHolder, position: Int) {
            // Positions outside the current list bind nothing.
            val bucket = buckets.getOrNull(position) ?: return
            holder.bind(
                bucket,
                selectedBucketId != null && selectedBucketId == bucket.bucketId
            ) { index ->
                val b = buckets.getOrNull(index) ?: return@bind
                // Tapping the row that is already selected does nothing, so the listener fires
                // only when the selection changes.
                if (selectedBucketId == null || selectedBucketId!! != b.bucketId) {
                    selectedBucketId = b.bucketId
                    listener?.onBucketSelected(b)
                }
            }
        }

        override fun getItemCount(): Int {
            return buckets.size
        }
    }

    private fun reloadItem(bucketId: Int?) {
        if (bucketId == null) return

        // Ids that are not in the list give -1, and no row is refreshed.
        val index = buckets.indexOfFirst { it.bucketId == bucketId }
        if (index >= 0) {
            // The adapter has no payload-aware bind, so the row is rebound in full.
            adapter.notifyItemChanged(index, Unit)
        }
    }

    private fun setIsShown(isShown: Boolean, animated: Boolean) {
        // Made visible first, so the hide animation is also seen on a list that was hidden.
        visibility = View.VISIBLE
        isAnimating = true

        // A zero duration still runs the listener, so isAnimating and visibility settle the same
        // way without animation.
        val duration = if (animated) 200L else 0L

        val animation = AnimationUtils.loadAnimation(
            getContext(),
            if (isShown) {
                R.anim.dimo_photo_picker_bucket_list_show
            } else {
                R.anim.dimo_photo_picker_bucket_list_hide
            }
        )
        // fillAfter keeps the list at the animation's final state once it ends.
        animation.fillAfter = true
        animation.duration = duration
        animation.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                isAnimating = false
                if (!isShown) {
                    // INVISIBLE hides the list but keeps its layout space.
                    visibility = View.INVISIBLE
                }
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        // The mask fades on its own animator with the same duration and does not affect
        // isAnimating.
        binding.backgroundMaskView.animate().setDuration(duration).alpha(
            if (isShown) 1.0f else 0.0f
        ).start()
        binding.bucketRecyclerView.startAnimation(animation)
    }

    @Suppress("unused")
    fun setOnMaskViewClickListener(listener: OnClickListener) {
        binding.backgroundMaskView.setOnClickListener(listener)
    }

    @Suppress("unused")
    fun setOnSelectionChangedListener(listener: OnBucketSelectedListener) {
        this.listener = listener
    }

    fun hide(animated: Boolean) {
        setIsShown(false, animated)
    }

    fun show(animated: Boolean) {
        setIsShown(true, animated)
    }
}
