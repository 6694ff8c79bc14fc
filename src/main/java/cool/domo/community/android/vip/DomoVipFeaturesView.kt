/*
 * Shows VIP features as a two-column grid that does not scroll itself, with a loading indicator
 * over it. setData replaces the list that the inner Adapter reads and refreshes every cell. A
 * custom layout manager forces each cell's width, and an item decoration adds the gap between
 * columns. Tapping a cell opens DomoWebActivity with that feature's URL.
 */
package cool.domo.community.android.vip

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.ScreenUtils
import com.talribex.community.web.DomoWebActivity
import cool.domo.community.android.databinding.DomoVipFeatureViewHolderBinding
import cool.domo.community.android.databinding.DomoVipFeaturesViewBinding
import cool.domo.community.android.service.model.VIPFeature
import rx.setOnSingleClickListener

class DomoVipFeaturesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = DomoVipFeaturesViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = Adapter()
    private var features: List<VIPFeature> = listOf()

    init {
        val layoutManager = object : GridLayoutManager(context, 2, RecyclerView.VERTICAL, false) {
            // The width is forced each time RecyclerView checks a child's params, and true accepts
            // any params. Example: a 360px-wide grid with GRID_SPACING at 30px (3x density) gives
            // (360 − 30) / 2 = 165px per cell.
            override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
                lp.width = (width - ScreenUtils.dpToPx(GRID_SPACING)) / spanCount
                return true
            }

            // The grid does not take vertical scroll gestures.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Even positions are the left column and get a 5dp right inset; odd positions get
                // a 5dp left inset, so the two insets together make the 10dp GRID_SPACING gap. A
                // view with no adapter position (-1) gives -1 % 2 = -1, so it gets no inset.
                val columnIndex = parent.getChildAdapterPosition(view) % 2
                if (columnIndex == 0) {
                    outRect.right = ScreenUtils.dpToPx(5)
                }
                if (columnIndex == 1) {
                    outRect.left = ScreenUtils.dpToPx(5)
                }
            }
        })
    }


    fun setData(features: List<VIPFeature>) {
        this.features = features
        // Every cell is rebound, because no finer change information is kept.
        adapter.notifyDataSetChanged()
    }

    fun setLoading(loading: Boolean) {
        // INVISIBLE keeps the indicator's space when it is hidden, so the layout does not shift,
        // and isLoading reports false.
        binding.loadingView.visibility = if (loading) View.VISIBLE else View.INVISIBLE
        binding.loadingView.setLoading(loading)
    }

    val isLoading: Boolean get() = binding.loadingView.isVisible

    inner class Adapter : RecyclerView.Adapter<DomoVipFeatureViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DomoVipFeatureViewHolder {
            val binding = DomoVipFeatureViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DomoVipFeatureViewHolder(binding)
        }

        override fun onBindViewHolder(holder: DomoVipFeatureViewHolder, position: Int) {
            // A position outside the list returns without binding, so the holder keeps whatever it
            // showed before.
            val context = holder.itemView.context ?: return
            val feature = features.getOrNull(position) ?: return
            holder.bind(feature)
            // The listener is set again on every bind, so a recycled holder opens the URL of the
            // feature it now shows.
            holder.itemView.setOnSingleClickListener {
                context.startActivity(DomoWebActivity.createIntent(context, feature.url.toString()))
            }
        }

        override fun getItemCount(): Int {
            return features.size
        }
    }

    companion object {
        /**
         * In dp; this equals the two 5dp decoration insets added together.
         */
        private const val GRID_SPACING = 10
    }
}
