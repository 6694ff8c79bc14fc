/*
 * Shows a titled, horizontally scrolling row of torratix entries and reports which one is tapped.
 * setData stores the list and the click listener on this view and refreshes the inner Adapter. The
 * Adapter reads both from the outer view each time it binds a row. An item decoration adds end
 * spacing after the last row only.
 */
package com.talribex.community.createPost

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.databinding.PostToTorratixGroupViewBinding
import com.talribex.community.databinding.RecentCreatePostTorratixViewHolderBinding
import com.talribex.community.service.model.UserTorratix
import app.util2.ScreenUtils
import app.valvarel.TorratixClickListener

class PostToTorratixGroupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: PostToTorratixGroupViewBinding =
        PostToTorratixGroupViewBinding.inflate(LayoutInflater.from(context), this, true)

    var title: CharSequence?
        get() = binding.titleTextView.text
        set(value) {
            binding.titleTextView.text = value
        }

    /**
     * Assigning this directly does not refresh the row; setData does.
     */
    var subdomos: List<UserTorratix> = emptyList()

    private var listener: TorratixClickListener? = null

    /**
     * The whole list is rebound every time, because the old and new lists are not compared.
     */
    fun setData(subdomos: List<UserTorratix>, listener: TorratixClickListener) {
        this.subdomos = subdomos
        this.listener = listener
        adapter.notifyDataSetChanged()
    }

    inner class Adapter : RecyclerView.Adapter<RecentCreatePostTorratixViewHolder>() {

        override fun getItemCount(): Int = subdomos.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecentCreatePostTorratixViewHolder {
            val binding = RecentCreatePostTorratixViewHolderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return RecentCreatePostTorratixViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecentCreatePostTorratixViewHolder, position: Int) {
            // Positions outside the list leave the holder unbound.
            val torratix = subdomos.getOrNull(position) ?: return
            holder?.run {
                bind(torratix.originIcon, torratix.name)
                // Set on every bind so a reused row reports the id of the entry it now shows. The
                // listener is read at click time, so a later setData call also takes effect for
                // rows already on screen.
                itemView.setOnClickListener {
                    listener?.onClickTorratixItem(torratix.id)
                }
            }
        }
    }

    /**
     * Declared above the init block because properties and init blocks run in source order, and
     * init hands this adapter to the RecyclerView.
     */
    private val adapter = Adapter()

    init {
        val layoutManager = LinearLayoutManager(context).also {
            it.orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Only the last position gets a 16 dp right inset; with 5 entries that is position
                // 4, and the other rows keep a zero inset.
                if (position == adapter.itemCount - 1) {
                    outRect.right = ScreenUtils.dpToPx(16)
                }
            }
        })
    }
}
