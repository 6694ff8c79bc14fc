/*
 * Shows a paged list of Torratix entries for one topic, or for all topics when the topic is null,
 * with a title row on top. onViewCreated connects the adapter, reads the topic from the arguments
 * and starts the first load. Refresh calls fetchData(true) to restart at offset 0, and load-more
 * calls fetchData(false) to continue from the current count; the inner adapter then replaces or
 * extends its list. Join and leave taps go through joinTorratix, which asks the presenter, flips
 * the matching entry's joined flag and sends a broadcast, while subdomosDidChange applies the same
 * flag change when told from elsewhere. The view binding exists only between onCreateView and
 * onDestroyView, so presenter callbacks check _binding before touching views.
 */
package com.talribex.community.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import app.permission.DialogFactory
import app.permission.ToastBuilder.ToastStyle
import app.posts.TorratixBroadcasts
import app.posts.showLeaveTorratixDialog
import analytics3.AnalyticsEvent
import analytics3.PageState
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.databinding.DiscoverTorratixTopicItemFragmentBinding
import com.talribex.community.databinding.DiscoverTorratixTopicItemViewHolderBinding
import com.talribex.community.databinding.DiscoverTorratixTopicTitleViewHolderBinding
import com.talribex.community.model.Topic
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.Torratix

/**
 * 一个分类下 Domo 列表的 fragment
 */
class DiscoverTorratixTopicItemFragment : BaseDiscoverTorratixTopicFragment(), DiscoverTorratixItemView.Listener {
    /**
     * Non-null only while the view exists; asynchronous callbacks test it before calling the
     * binding getter, which would otherwise throw.
     */
    private var _binding: DiscoverTorratixTopicItemFragmentBinding? = null
    /**
     * Set in initView from the arguments; null selects the all-topics title in the adapter and is
     * passed to the presenter unchanged.
     */
    private var topic: Topic? = null
    /**
     * Owned by the fragment, not the view, so loaded entries outlive onDestroyView and initView
     * can skip the first fetch when it recreates the view.
     */
    val adapter = DiscoverTorratixTopicAdapter()
    
    companion object {
        // Request key used by onClickItemView; the result bundle carries the clicked id under
        // "torratixId".
        const val RESULT_CLICK_ITEM_VIEW = "resultClickItemView"
        private const val EXTRA_TOPIC = "extra_topic"
        // The topic may be null; it is stored as a Serializable and read back with a safe cast, so
        // a missing argument also gives the all-topics list.
        fun newInstance(topic: Topic?): DiscoverTorratixTopicItemFragment {
            return DiscoverTorratixTopicItemFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_TOPIC, topic)
                }
            }
        }
        
        /**
         * 分类标题 Item 类型
         */
        private const val ITEM_TYPE_TITLE = 0
        // Used for every position after 0; the adapter maps position p to subdomos[p - 1].
        private const val ITEM_TYPE_TORRATIX = 1
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is not attached here because the fragment returns the root and the container
        // adds it.
        _binding = DiscoverTorratixTopicItemFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws, which is why the callbacks in fetchData check
        // _binding first.
        _binding = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
    
    private fun initView() {
        binding.recyclerView.adapter = adapter
        // The safe cast turns a missing or wrongly typed argument into null instead of a crash.
        topic = arguments?.getSerializable(EXTRA_TOPIC) as? Topic
        // When the view is recreated while the adapter still holds entries, they are shown again
        // without a new request.
        if (adapter.subdomos.isEmpty()) {
            fetchData(true)
        }
        // Load-more continues from the number of loaded entries, while pull-to-refresh starts
        // again from 0.
        binding.refreshLayout.setOnLoadMoreListener { fetchData(false) }
        binding.refreshLayout.setOnRefreshListener { fetchData(true) }
    }
    
    /**
     * 加载数据
     * @param reloadAll 是否从头加载
     */
    override fun fetchData(reloadAll: Boolean) {
        // The full-page loading state appears only when nothing is listed, so a refresh or page
        // load over existing entries keeps them visible.
        if (adapter.subdomos.isEmpty()) {
            pageStateMachine.pageState = PageState.LOADING
        }
        // 获取 domoer 数据
        presenter.fetchTopSubdomos(topic, offset = if (reloadAll) 0 else adapter.subdomos.size, success = {
            pageStateMachine.pageState = PageState.NORMAL
            if (reloadAll) {
                // Replaces the whole list; with 10 entries the adapter shows 11 rows, counting the
                // title.
                adapter.setData(topic, this@DiscoverTorratixTopicItemFragment, it)
                // The adapter is updated even after the view is gone because it outlives the view;
                // only the refresh layout needs the binding.
                if (_binding == null) return@fetchTopSubdomos
                // Clears an earlier no-more-data mark so that load-more works again after a
                // refresh.
                binding.refreshLayout.resetNoMoreData()
            } else {
                // For example, with 20 entries loaded the request used offset 20, and the new page
                // is added after them.
                adapter.appendData(topic, this@DiscoverTorratixTopicItemFragment, it)
            }
            // 动画相关
            if (_binding == null) return@fetchTopSubdomos
            binding.refreshLayout.finishRefresh()
            if (it.isEmpty() && adapter.subdomos.isNotEmpty()) {
                // An empty page after loaded entries marks the end; an empty first load instead
                // ends load-more normally.
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
            
        }, failure = {
            if (adapter.subdomos.isEmpty()) {
                // The error page appears only when nothing is listed; a failed page load over
                // existing entries just stops the indicators.
                pageStateMachine.pageState = PageState.ERROR
            }
            if (_binding == null) return@fetchTopSubdomos
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        })
    }
    
    /**
     * domo 状态改变
     */
    override fun subdomosDidChange(torratixIds: List<String>, joined: Boolean) {
        // This updates the shared Torratix objects in place. Ids not in the list are ignored, and
        // the whole list is redrawn.
        adapter.subdomos.forEach {
            if (torratixIds.contains(it.id)) {
                it.joined = joined
            }
        }
        adapter.notifyDataSetChanged()
    }
    
    /**
     * 点击 DomoView 上面的加入按钮
     */
    override fun onClickJoinButton(torratixId: String, action: JoinAction) {
        // Both joining and leaving go through joinTorratix.
        joinTorratix(torratixId, action)
    }
    
    /**
     * 点击 domo Item
     */
    override fun onClickItemView(torratixId: String) {
        // setFragmentResult goes through the parent FragmentManager, which needs the fragment to
        // be attached.
        if (isAdded) {
            setFragmentResult(RESULT_CLICK_ITEM_VIEW, bundleOf("torratixId" to torratixId))
        }
    }
    
    /**
     * 加入或者离开 Domo 的逻辑
     */
    private fun joinTorratix(torratixId: String, action: JoinAction) {
        // Returns silently when detached; the captured context is later used to send the
        // broadcast.
        val context = context ?: return
        when (action) {
            JoinAction.JOIN  -> {
                // On success this shows a toast, reports analytics, marks the entry joined,
                // redraws the list and broadcasts the change.
                presenter.joinTorratix(torratixId, action, success = {
                    if (_binding == null) return@joinTorratix
                    showToast(R.string.discover_join_success, ToastStyle.NORMAL)
                    DimoCommunity.analyticsTracker()
                        ?.reportEvent(AnalyticsEvent.JOIN_TORRATIX_IN_DISCOVER_TORRATIX.eventName, null)
                    adapter.subdomos.firstOrNull { it.id == torratixId }?.apply { joined = true }
                    adapter.notifyDataSetChanged()
                    // 发广播通知数据更新
                    TorratixBroadcasts.sendJoinAction(
                        context,
                        "cool.domo.user.center.user.subdomos.did.change",
                        arrayListOf(torratixId),
                        action
                    )
                }) {
                    // The trailing lambda is the presenter's failure callback.
                    showToast(R.string.common_error_network, ToastStyle.ERROR)
                }
            }
            JoinAction.LEAVE -> {
                // Leaving needs confirmation first; the presenter is called only from the dialog's
                // confirm callback.
                DialogFactory.showLeaveTorratixDialog(context) {
                    presenter.joinTorratix(torratixId, action, success = {
                        adapter.subdomos.firstOrNull { it.id == torratixId }?.apply { joined = false }
                        adapter.notifyDataSetChanged()
                        // 发广播通知数据更新
                        TorratixBroadcasts.sendJoinAction(
                            context,
                            "cool.domo.user.center.user.subdomos.did.change",
                            arrayListOf(torratixId),
                            action
                        )
                    }) {
                        // Failure callback for the leave request.
                        showToast(R.string.common_error_network, ToastStyle.ERROR)
                    }
                }
            }
        }
    }
    
    /**
     * Throws if read outside the view's lifetime; check _binding or isBindingReady first.
     */
    private val binding: DiscoverTorratixTopicItemFragmentBinding
        get() = _binding!!
    
    /**
     * These overrides give the base class the page's views; they read binding, so they are valid
     * only while the view exists.
     */
    override val loadingView get() = binding.loadingView
    
    override val errorViewContainerView get() = binding.errorViewContainerView
    
    override val recyclerView get() = binding.recyclerView
    
    /**
     * Lets the base class test for a live view before it uses the view properties above.
     */
    override fun isBindingReady() = _binding != null
    
    /**
     * 当前topic下的 domo列表的 adapter
     */
    inner class DiscoverTorratixTopicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        
        private var topic: Topic? = null
        private var listener: DiscoverTorratixItemView.Listener? = null
        /**
         * The setter redraws on every assignment, including the one made by appendData.
         */
        var subdomos: List<Torratix> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        
        /**
         * Position 0 is always the title row, even when the list is empty.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0    -> ITEM_TYPE_TITLE
                else -> ITEM_TYPE_TORRATIX
            }
        }
        
        override fun getItemCount(): Int {
            // One extra row for the title, so an empty list still shows a single row.
            return subdomos.size + 1
        }
        
        fun setData(
            topic: Topic?,
            listener: DiscoverTorratixItemView.Listener,
            subdomos: List<Torratix>
        ) {
            this.topic = topic
            this.listener = listener
            // This assignment already redraws the list through the setter.
            this.subdomos = subdomos
            notifyDataSetChanged()
        }
        
        fun appendData(
            topic: Topic?,
            listener: DiscoverTorratixItemView.Listener,
            newSubdomos: List<Torratix>
        ) {
            // Topic and listener are written again on every page, with the same values the
            // fragment passes in.
            this.topic = topic
            this.listener = listener
            // The old count marks where the new entries start in the list.
            val originCount = subdomos.size
            subdomos = subdomos.toMutableList().apply { addAll(newSubdomos) }
            notifyItemRangeChanged(originCount, newSubdomos.size)
        }
        
        
        /**
         * Unknown view types fall back to the entry holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                ITEM_TYPE_TITLE -> DiscoverTorratixTopicTitleViewHolder(
                    DiscoverTorratixTopicTitleViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
                ITEM_TYPE_TORRATIX -> DiscoverTorratixTopicItemViewHolder(
                    DiscoverTorratixTopicItemViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
                else -> DiscoverTorratixTopicItemViewHolder(
                    DiscoverTorratixTopicItemViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
        
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val context = holder.itemView.context
            when (getItemViewType(position)) {
                ITEM_TYPE_TITLE -> {
                    val title: String
                    val emoji: String
                    // A null topic uses the all-topics emoji and title resources.
                    if (topic == null) {
                        emoji = context.getString(R.string.topic_emoji_all)
                        title = context.getString(R.string.domo_discover_all_topic_title)
                    } else {
                        emoji = topic?.emoji(context).toString()
                        // The topic's localized name is placed into the formatted title resource.
                        title = context.getString(
                            R.string.domo_discover_topic_title,
                            topic?.localizedName(context).toString()
                        )
                    }
                    (holder as? DiscoverTorratixTopicTitleViewHolder)?.bind(emoji, title)
                }
                ITEM_TYPE_TORRATIX -> {
                    // Shifted by one for the title row, so position 1 binds subdomos[0].
                    val torratix = subdomos[position - 1]
                    (holder as? DiscoverTorratixTopicItemViewHolder)?.bind(
                        torratix,
                        position,
                        listener
                    )
                }
            }
        }
    }
}
