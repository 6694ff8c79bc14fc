/*
 * Shows a sectioned recycler list made of a title section, an optional AI section and then one
 * section per collection. Each collection section lists its subdomos followed by one load-more
 * row. setData stores the AI list and the collections, each setter triggering a full adapter
 * refresh, and then stores the listener. Section positions map to collection indices by
 * subtracting the sections in front of them. Load-more rows read hasMoreMap and loadingStatus,
 * both keyed by collection id. Item clicks reach listener.onClickItem, and load-more clicks reach
 * onClickLoadMore with the collection id.
 */
package com.talribex.community.createPost

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.valvarel.TorratixClickListener
import app.util2.ScreenUtils
import com.talribex.community.RecyclerSectionAdapter
import com.talribex.community.community.PostToDalveDexItemViewHolder
import com.talribex.community.databinding.DiscoverTorratixItemViewBinding
import com.talribex.community.databinding.DiscoverTorratixLoadMoreViewBinding
import com.talribex.community.databinding.DiscoverTorratixSectionViewBinding
import com.talribex.community.databinding.PostToTorratixGroupItemBinding
import com.talribex.community.databinding.SubdomosRecommendTitleViewHolderBinding
import com.talribex.community.databinding.SubdomosRecommendViewBinding
import com.talribex.community.discover.DiscoverTorratixItemViewHolder
import com.talribex.community.discover.DiscoverTorratixRecommendFragment
import com.talribex.community.service.model.DiscoverCommunityCollectionOut
import com.talribex.community.service.model.UserTorratix

class SubdomosRecommendView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle), TorratixClickListener {
    interface SubdomosRecommendListener : RecyclerSectionAdapter.OnItemClickListener {
        fun onClickLoadMore(collectionId: String)
    }

    private val binding = SubdomosRecommendViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var collections: List<DiscoverCommunityCollectionOut> = emptyList()
    private var aiSubdomos: List<UserTorratix> = emptyList()
    private var listener: SubdomosRecommendListener? = null
    /**
     * Only read in this view; a missing id counts as not loading.
     */
    var loadingStatus = mutableMapOf<String, Boolean>()
    var hasMoreMap = mutableMapOf<String, Boolean>()
    companion object {
        const val PAGE_SIZE = 3
        const val ITEM_TYPE_NORMAL = 0
        const val ITEM_TYPE_LOAD_MORE = 1
        const val ITEM_TYPE_SECTION = 2
        const val ITEM_TYPE_TITLE = 3
        const val ITEM_TYPE_AI = 4
    }

    private fun setCollections(value: List<DiscoverCommunityCollectionOut>) {
        collections = value
        collections.forEach {
            // A collection holding at least PAGE_SIZE subdomos is assumed to have more. Three
            // items give true and two give false. Ids absent from a new list keep their old
            // entries.
            hasMoreMap[it.id] = it.subdomos.size >= PAGE_SIZE
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Receives clicks from the AI section's view holder, which is bound with this view as its
     * click target.
     */
    override fun onClickTorratixItem(torratixId: String) {
        listener?.onClickItem(torratixId)
    }

    inner class Adapter : RecyclerSectionAdapter() {
        /**
         * Given to the item rows; load-more rows use the outer view's listener instead.
         */
        var listener: OnItemClickListener? = null
        override fun isSectionVisible(section: Int): Boolean = true

        override fun numberOfSection(): Int {
            // One section per collection plus the title section. With AI entries, 2 collections
            // give 4 sections.
            var count = collections.size + 1
            if (aiSubdomos.isNotEmpty()) { count += 1 }
            return count
        }

        // The title section, and the AI section when present, come before the collections
        private fun dataIndexFromSection(section: Int): Int {
            // Example with AI entries: sections 2 and 3 map to collections 0 and 1, and sections 0
            // and 1 give negative indices that getOrNull turns into null.
            return if (aiSubdomos.isNotEmpty()) { section - 2 } else { section - 1 }
        }

        override fun getSectionViewType(section: Int): Int {
            // Gives [TITLE, SECTION], or [AI, TITLE, SECTION] with AI entries. Any section past
            // the list falls back to SECTION, so every collection section gets that type.
            val items = mutableListOf<Int>(ITEM_TYPE_TITLE, ITEM_TYPE_SECTION)
            if (aiSubdomos.isNotEmpty()) { items.add(0, ITEM_TYPE_AI) }
            return items.getOrNull(section) ?: ITEM_TYPE_SECTION
        }

        override fun getRowViewType(section: Int, row: Int): Int {
            val collectionIndex = dataIndexFromSection(section)
            val collection = collections.getOrNull(collectionIndex)
            val count = collection?.subdomos?.size ?: 0
            // Example: a collection with 3 subdomos has rows 0 to 2 as items and row 3 as the
            // load-more row.
            return if (row >= count) ITEM_TYPE_LOAD_MORE else ITEM_TYPE_NORMAL
        }

        private fun isLoading(section: Int): Boolean {
            val collectionIndex = dataIndexFromSection(section)
            val collection = collections.getOrNull(collectionIndex)
            return loadingStatus[collection?.id] ?: false
        }

        private fun hasMoreData(section: Int): Boolean {
            val collectionIndex = dataIndexFromSection(section)
            val collection = collections.getOrNull(collectionIndex)
            return hasMoreMap[collection?.id] ?: false
        }

        override fun numberOfRow(section: Int): Int {
            val type = getSectionViewType(section)
            if (type == ITEM_TYPE_TITLE || type == ITEM_TYPE_AI) {
                return 0
            } else {
                val collectionIndex = dataIndexFromSection(section)
                // Reached only for collection sections, whose index is within range because
                // numberOfSection counts one section per collection.
                val collection = collections[collectionIndex]
                // The extra row is the load-more row.
                return collection.subdomos.size + 1
            }
        }

        override fun onBindSectionViewHolder(viewHolder: RecyclerView.ViewHolder, section: Int) {
            (viewHolder as? DiscoverTorratixRecommendFragment.DiscoverTorratixSectionViewHolder)?.let {
                val collectionIndex = dataIndexFromSection(section)
                val collection = collections.getOrNull(collectionIndex) ?: return
                // The title-only header has no bound data; the AI holder receives the whole AI
                // list at once.
                it.bind(collection.title, {}, true)
            }
            (viewHolder as? PostToDalveDexItemViewHolder)?.let {
                it.bind(aiSubdomos, this@SubdomosRecommendView)
            }
        }

        override fun onBindRowViewHolder(viewHolder: RecyclerView.ViewHolder, section: Int, row: Int) {
            val collectionIndex = dataIndexFromSection(section)
            val collection = collections.getOrNull(collectionIndex)
            val count = collection?.subdomos?.size ?: 0
            // Any row past the last subdomo is the load-more row.
            if (row >= count) {
                (viewHolder as? DiscoverTorratixRecommendFragment.DiscoverTorratixLoadMoreViewHolder)?.let {
                    val hasMore = hasMoreData(section)
                    val isLoading = isLoading(section)
                    it.bind(hasMore, isLoading) {
                        // The callback captures this section's collection, so each load-more click
                        // passes its own id.
                        collection?.id?.let { id ->
                            this@SubdomosRecommendView.listener?.onClickLoadMore(id)
                        }
                    }
                }
            } else {
                val torratix = collection?.subdomos?.getOrNull(row) ?: return
                (viewHolder as? DiscoverTorratixItemViewHolder)?.let {
                    // Here listener resolves to the Adapter's own property.
                    it.bind(torratix, torratix.joined, listener, {}, true)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when(viewType) {
                ITEM_TYPE_LOAD_MORE -> {
                    val binding = DiscoverTorratixLoadMoreViewBinding.inflate(inflater, parent, false)
                    DiscoverTorratixRecommendFragment.DiscoverTorratixLoadMoreViewHolder(binding)
                }
                ITEM_TYPE_SECTION -> {
                    val binding = DiscoverTorratixSectionViewBinding.inflate(inflater, parent, false)
                    DiscoverTorratixRecommendFragment.DiscoverTorratixSectionViewHolder(binding)
                }
                ITEM_TYPE_TITLE -> {
                    val binding = SubdomosRecommendTitleViewHolderBinding.inflate(inflater, parent, false)
                    SubdomosRecommendTitleViewHolder(binding)
                }
                ITEM_TYPE_AI -> {
                    val binding = PostToTorratixGroupItemBinding.inflate(inflater, parent, false)
                    PostToDalveDexItemViewHolder(binding)
                }
                else -> {
                    // ITEM_TYPE_NORMAL and any unknown type fall through to a plain item row.
                    val binding = DiscoverTorratixItemViewBinding.inflate(inflater, parent, false)
                    DiscoverTorratixItemViewHolder(binding)
                }
            }
        }

    }

    /**
     * Declared before the init block so that it is already set when that block attaches it. Kotlin
     * runs initializers in text order.
     */
    var adapter: Adapter = Adapter()

    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the final adapter position gets a bottom offset, sized by
                // ScreenUtils.instance.dpToPx(60).
                val isLast = parent.getChildAdapterPosition(view) == adapter.itemCount - 1
                if (isLast) {
                    outRect.bottom = ScreenUtils.instance.dpToPx(60)
                }
            }

        })
    }

    fun setData(aiSubdomos: List<UserTorratix>, collections: List<DiscoverCommunityCollectionOut>, listener: SubdomosRecommendListener?) {
        // The listener is assigned after both refreshes are requested, and the same object goes to
        // the outer view and the adapter.
        setAiSubdomos(aiSubdomos)
        setCollections(collections)
        this.listener = listener
        adapter.listener = listener
    }

    private fun setAiSubdomos(value: List<UserTorratix>) {
        aiSubdomos = value
        adapter.notifyDataSetChanged()
    }
}
