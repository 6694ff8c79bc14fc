/*
 * Lets the user pick a community to post to and returns it to the caller through ResultContract
 * under EXTRA_TORRATIX. onStart fetches the PostToSubdomosV2 data once, and the subdomos setter
 * feeds the recycler adapter and the recommend view that is shown when all three lists are empty.
 * Tapping a row returns it at once, or first runs a join request for member-only communities the
 * user has not joined. The search screen, paging of favorites and paging of discover collections
 * all change the same subdomos object that the adapter reads from. Every result path closes
 * through finishWithoutDismissAnimation, so the dismiss animation plays only on other exits.
 */
package com.talribex.community.community

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.launch
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.valvarel.TorratixClickListener
import app.torratix.TorratixRepository
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import analytics3.AnalyticsEvent
import analytics3.PageState
import analytics3.PageStateController
import api.DomoServiceFactory
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoBaseActivity
import com.talribex.community.NetworkErrorHelpActivity
import com.talribex.community.R
import com.talribex.community.createPost.DomoSearchSubdomosActivity
import com.talribex.community.createPost.SubdomosRecommendView
import com.talribex.community.databinding.PostToTorratixGroupItemBinding
import com.talribex.community.databinding.TorratixItemBinding
import com.talribex.community.databinding.TorratixPickerActivityBinding
import com.talribex.community.databinding.TorratixSectionItemBinding
import com.talribex.community.service.model.DiscoverCommunityCollectionOut
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.JoinTorratixBody
import com.talribex.community.service.model.PostToBody
import com.talribex.community.service.model.PostToSubdomosV2
import com.talribex.community.service.model.PostingLimitType
import com.talribex.community.service.model.TorratixBase
import com.talribex.community.service.model.UserTorratix
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.setOnSingleClickListener
import rx.showSafely

/**
 * Picker that returns the chosen TorratixBase to its caller. Choosing a member-only community the
 * user hasn't joined asks them to join first and only returns the community once the join
 * succeeds.
 */
class TorratixPickerActivity : DomoBaseActivity(), TorratixClickListener, PageStateController.PageStateDataSource, SubdomosRecommendView.SubdomosRecommendListener {

    /**
     * Contract that callers register to open this picker and read its pick back.
     */
    class ResultContract: ActivityResultContract<Unit, TorratixBase?>() {
        /**
         * Takes no input and puts no extras; the picker loads all its data itself.
         */
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, TorratixPickerActivity::class.java)
        }

        /**
         * Returns null when the picker is cancelled or the result carries no EXTRA_TORRATIX, so
         * callers must treat null as "nothing picked".
         */
        override fun parseResult(resultCode: Int, intent: Intent?): TorratixBase? {
            if (resultCode != Activity.RESULT_OK) return null
            return intent?.getParcelableExtra(EXTRA_TORRATIX)
        }
    }

    /**
     * Set in onCreate before any other view access; the page-state views depend on it.
     */
    private lateinit var binding: TorratixPickerActivityBinding
    /**
     * Holds the last toast shown so that showToast can cancel it before showing the next.
     */
    private var toast: Toast? = null
    private val pageStateMachine = PageStateController()
    /**
     * Both views are built in initPageStateMachineView, which must run before the first
     * pageStateView lookup and before subdomos is assigned, since the setter calls
     * subdomosRecommendView.
     */
    private lateinit var networkErrorView: View
    private lateinit var subdomosRecommendView: SubdomosRecommendView

    private val adapter = TorratixPickerRecyclerAdapter(this)
    private val presenter = TorratixRepository()
    /**
     * A null result means the search was closed without a pick, so the picker stays open; any pick
     * is passed straight back to this picker's caller.
     */
    private val searchSubdomosResultLauncher = registerForActivityResult(DomoSearchSubdomosActivity.ResultContract()) {
        if (it != null) {
            val intent = Intent().apply {
                putExtra(EXTRA_TORRATIX, it)
            }
            setResult(Activity.RESULT_OK, intent)
            finishWithoutDismissAnimation()
        }
    }

    /**
     * Assigning this rebuilds both lists: recentlyPosted entries whose ids are in
     * DimoCommunity.instance.allHosts are dropped, aiSubdomos is reset to empty, and the discover
     * collections go to the recommend view with this activity as its listener.
     */
    var subdomos: PostToSubdomosV2? = null
        set(value) {
            field = value
            adapter.setData(value?.recentlyVisitedAndFavoritesSubdomos() ?: emptyList())
            adapter.recentPostedSubdomos = value?.recentlyPosted?.filter { DimoCommunity.instance.allHosts.contains(it.id).not() } ?: emptyList()
            adapter.aiSubdomos = listOf()
            subdomosRecommendView.setData(listOf(), value?.discoverCollections ?: listOf(), this)
        }

    /**
     * Every exit through finish adds the dismiss animation; result paths call
     * finishWithoutDismissAnimation to skip it.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.dimo_dismiss)
    }

    override fun onClickItem(torratixId: String) {
        onClickTorratixItem(torratixId)
    }

    override fun onClickLoadMore(sectionId: String) {
        loadMoreTopicSubdomos(sectionId)
    }

    override fun onClickSectionItem(index: Int) {
        // Do nothing
    }

    /**
     * Ids that subdomos cannot resolve are ignored. A MEMBER_ONLY community that is not joined
     * opens a dialog instead of returning, and only the join button leads anywhere, through
     * joinTorratix.
     */
    override fun onClickTorratixItem(torratixId: String) {
        subdomos?.torratix(torratixId)?.let { torratix ->
            if (torratix.postingLimit == PostingLimitType.MEMBER_ONLY && !torratix.joined) {
                val builder = DialogFactory.createDialogBuilder(this)
                val dialog = builder
                    .setTitle(R.string.domo_alert_post_create_only_member_title)
                    .setMessage(R.string.domo_alert_post_create_only_member_desc)
                    .setPositiveButton(R.string.domo_alert_action_join_torratix) { _, _ ->
                        joinTorratix(torratixId)
                    }
                    .setNegativeButton(R.string.domo_alert_action_back) { _, _ -> }
                    .create()
                dialog.showSafely()
                return
            }
            val intent = Intent().apply {
                putExtra(EXTRA_TORRATIX, torratix)
            }
            setResult(Activity.RESULT_OK, intent)
            finishWithoutDismissAnimation()
        }
    }

    /**
     * The adapter and its decoration are set before the page state machine so that the first
     * updatePageStateViews has its views in place; pull-to-refresh is off and only load-more is
     * live.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.setStatusBarColor(this, R.color.domo_background)
        binding = TorratixPickerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar(binding.actionBar)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val childAdapterPosition: Int = parent.getChildAdapterPosition(view)
                // Only the last row gets 60dp of bottom space; for example, with itemCount 7 that
                // is position 6.
                if (childAdapterPosition == adapter.itemCount - 1) {
                    outRect.bottom = ScreenUtils.dpToPx(60)
                }
            }
        })

        binding.searchView.clipToRoundedOutline(ScreenUtils.dpToPx(10))
        binding.searchView.setOnSingleClickListener {
            searchSubdomosResultLauncher.launch()
        }

        pageStateMachine.setDataSource(this)
        initPageStateMachineView()
        pageStateMachine.updatePageStateViews()
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener {
            fetchPostToFavoriteSubdomos()
        }
    }

    /**
     * Fetches only while nothing is loaded, so coming back from the search or help screen keeps
     * the current lists.
     */
    override fun onStart() {
        super.onStart()
        if (subdomos == null) {
            fetchSubdomos()
        }
    }

    override fun pageStateDidChange(
        old: PageState,
        new: PageState
    ) {
    }

    /**
     * NORMAL maps to no view, leaving the recycler list visible; EMPTY reuses the recommend view
     * to show discover collections.
     */
    override fun pageStateView(state: PageState): View? = when(state) {
        PageState.LOADING -> binding.loadingView
        PageState.ERROR -> networkErrorView
        PageState.EMPTY -> subdomosRecommendView
        PageState.NORMAL -> null
    }

    /**
     * Pages favorites by their current count: with 20 favorites loaded, the next request starts at
     * offset 20.
     */
    private fun fetchPostToFavoriteSubdomos() {
        val subdomos = this.subdomos ?: return
        (subdomos.favorites?.size ?: 0).let { offset ->
            presenter.loadUserSubdomos(offset, { list ->
                val mutableList = this.subdomos?.favorites?.toMutableList() ?: mutableListOf()
                // An empty page ends load-more for good; any other page leaves it open for the
                // next pull.
                if (list.isEmpty()) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
                mutableList.addAll(list)
                // The merged list is written back only when subdomos already had a favorites list;
                // the adapter gets the new rows either way.
                if (this.subdomos?.favorites != null) {
                    this.subdomos?.favorites = mutableList
                }
                adapter.appendData(list)
            }, {
                binding.refreshLayout.finishLoadMore()
                showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
            })
        }
    }

    /**
     * The loading state is shown only on the first load, so a retry with data already present
     * keeps the current screen.
     */
    private fun fetchSubdomos() {
        if (subdomos == null) {
            pageStateMachine.pageState = PageState.LOADING
        }
        val recentImChatIds = DimoCommunity.instance.recentlyPostedCache?.recentIds()?.toList() ?: emptyList()
        val recentImGroupIds = DimoCommunity.instance.recentlyVisitedCache?.recentIds()?.toList() ?: emptyList()
        presenter.postToSubdomos(PostToBody(recentImChatIds, recentImGroupIds, true), {
            // The state is set before subdomos is assigned; EMPTY is chosen only when favorites,
            // recentlyVisited and recentlyPosted are all empty.
            pageStateMachine.pageState = if (it.favorites.isEmpty() && it.recentlyVisited.isEmpty() && it.recentlyPosted.isEmpty()) PageState.EMPTY else PageState.NORMAL
            subdomos = it
        }, {
            pageStateMachine.pageState = PageState.ERROR
            showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
            Log.e(TAG, "check cancellable fail: $it")
        })
    }

    /**
     * Both overlays go into errorContainerView at full size; which one shows is left to the page
     * state machine through pageStateView.
     */
    private fun initPageStateMachineView() {
        val context = this
        networkErrorView = layoutInflater.inflate(R.layout.network_error_view, binding.errorContainerView, false)
        // The retry button reruns the full fetch, which sets LOADING again only if no data was
        // ever loaded.
        networkErrorView.findViewById<View>(R.id.empty_signal_anomaly_button).setOnSingleClickListener {
            fetchSubdomos()
        }
        networkErrorView.findViewById<View>(R.id.travel_to_help).setOnSingleClickListener {
            DimoCommunity.analyticsProvider?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
            startActivity(Intent(context, NetworkErrorHelpActivity::class.java))
        }
        binding.errorContainerView.addView(networkErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        subdomosRecommendView = SubdomosRecommendView(this)
        binding.errorContainerView.addView(subdomosRecommendView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The empty click listeners make both overlays consume taps, so touches do not reach the
        // views underneath.
        networkErrorView.setOnClickListener {}
        subdomosRecommendView.setOnClickListener {}
    }

    private fun joinTorratix(torratixId: String) {
        // Returns silently when no user is logged in or the id is no longer in subdomos.
        val token = UserCenter.instance.currentUser?.token ?: return
        val torratix = subdomos?.torratix(torratixId) ?: return
        // The row is marked joined before the request. It is reverted to LEAVE on network failure,
        // an HTTP error status or a non-zero code.
        adapter.markTorratixJoined(torratixId, JoinAction.JOIN)
        val body = JoinTorratixBody(JoinAction.JOIN, torratixId)
        DomoServiceFactory.createDomoService(token).joinTorratix(body).enqueue(object : Callback<DomoCodeResult> {
            override fun onFailure(call: Call<DomoCodeResult>, error: Throwable) {
                showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
                adapter.markTorratixJoined(torratixId, JoinAction.LEAVE)
            }

            // Only a body with code 0 counts as success; an HTTP error leaves body null and takes
            // the failure branch, which reverts the row and shows the network error toast.
            override fun onResponse(call: Call<DomoCodeResult>, response: Response<DomoCodeResult>) {
                val body = response.body()
                if (body?.code == 0) {
                    ToastBuilder(this@TorratixPickerActivity).setText(getString(R.string.join_success)).setStyle(ToastBuilder.ToastStyle.NORMAL).show()
                    // Tells other screens that this community's membership changed before the
                    // picker closes with the community captured at the start of joinTorratix.
                    sendBroadcast(torratixId)
                    val intent = Intent()
                    intent.putExtra(EXTRA_TORRATIX, torratix)
                    setResult(Activity.RESULT_OK, intent)
                    finishWithoutDismissAnimation()
                } else {
                    showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
                    adapter.markTorratixJoined(torratixId, JoinAction.LEAVE)
                }
            }
        })
    }

    /**
     * Marks the collection as loading and redraws the recommend view before the request, so its
     * row can show progress while the page loads.
     */
    private fun loadMoreTopicSubdomos(itemId: String) {
        val token = UserCenter.instance.currentUser?.token ?: return
        val refreshRecommendView = {
            subdomosRecommendView.adapter.notifyDataSetChanged()
        }
        subdomosRecommendView.loadingStatus.put(itemId, true)
        refreshRecommendView()

        // The offset is how many communities the collection already holds; an unknown collection
        // id starts at 0.
        val offset = subdomos?.discoverCollections?.find { it.id == itemId }?.subdomos?.size ?: 0
        DomoServiceFactory.createDomoService(token).loadDiscoverSubdomos(itemId, offset = offset, size = 3).enqueue(object : Callback<DomoResult<DiscoverCommunityCollectionOut>> {
            override fun onFailure(call: Call<DomoResult<DiscoverCommunityCollectionOut>>, error: Throwable) {
                subdomosRecommendView.loadingStatus.put(itemId, false)
                refreshRecommendView()
                showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
            }

            override fun onResponse(call: Call<DomoResult<DiscoverCommunityCollectionOut>>, response: Response<DomoResult<DiscoverCommunityCollectionOut>>) {
                val data = response.body()?.data
                if (data == null) {
                    subdomosRecommendView.loadingStatus.put(itemId, false)
                    refreshRecommendView()
                    showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
                    return
                }
                subdomos?.discoverCollections?.find { it.id == itemId }?.let { collection ->
                    collection.subdomos = collection.subdomos.toMutableList().apply { addAll(data.subdomos) }.toList()
                }
                // Pages are three items long, so a full page of 3 means there may be more, while 2
                // or fewer hides further loading for that collection.
                subdomosRecommendView.hasMoreMap.put(itemId, data.subdomos.size >= 3)
                subdomosRecommendView.loadingStatus.put(itemId, false)
                refreshRecommendView()
            }
        })
    }

    /**
     * Local broadcast carrying the joined id under extra_torratix_id; only receivers in this app
     * process get it.
     */
    private fun sendBroadcast(torratixId: String) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent().apply {
            putExtra("extra_torratix_id", torratixId)
            setAction("cool.domo.user.center.user.subdomos.did.change")
        })
    }

    private fun showToast(msg: String, style: ToastBuilder.ToastStyle) {
        toast?.cancel()
        toast = ToastBuilder(this).setStyle(style).setText(msg).build()
        toast?.show()
    }

    /**
     * Calls the base finish directly, skipping this class's override and its dismiss animation.
     */
    private fun finishWithoutDismissAnimation() {
        super.finish()
    }

    /**
     * Lays out, from the top: an optional recent-posted row, an optional AI row, a section header
     * and then one row per listSubdomos entry.
     */
    inner class TorratixPickerRecyclerAdapter (private val listener: TorratixClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Each setter ignores equal values; redrawing is left to setData, appendData or
         * markTorratixJoined.
         */
        var listSubdomos = emptyList<UserTorratix>()
            set(value) {
                if (value == field) return
                field = value
            }

        var aiSubdomos = emptyList<UserTorratix>()
            set(value) {
                if (value == field) return
                field = value
            }

        var recentPostedSubdomos = emptyList<UserTorratix>()
            set(value) {
                if (value == field) return
                field = value
            }

        /**
         * Turns an adapter position into an index in listSubdomos by skipping the header rows.
         * With recent posts present and no AI row, headerCount is 2, so position 2 maps to index
         * 0.
         */
        private fun normalDataIndexFromPosition(position: Int): Int {
            var headerCount = 1
            if (recentPostedSubdomos.isNotEmpty()) {
                headerCount = 2
            }
            if (aiSubdomos.isNotEmpty()) {
                headerCount++
            }
            return position - headerCount
        }

        /**
         * Replaces the whole list and redraws every row.
         */
        fun setData(listSubdomos: List<UserTorratix>) {
            this.listSubdomos = listSubdomos
            notifyDataSetChanged()
        }

        /**
         * Inserts from the old itemCount. For example, 7 rows plus 3 new entries notifies
         * positions 7 to 9.
         */
        fun appendData(listSubdomos: List<UserTorratix>) {
            val currentPos = itemCount
            this.listSubdomos = this.listSubdomos.toMutableList().apply { addAll(listSubdomos) }
            notifyItemRangeInserted(currentPos, itemCount - currentPos)
        }

        /**
         * Builds the header order for the current data. With recent posts and no AI row the types
         * are recent, section, normal, so positions 0 and 1 are headers and 2 and later are normal
         * rows.
         */
        override fun getItemViewType(position: Int): Int {
            val types = mutableListOf(ITEM_TYPE_SECTION, ITEM_TYPE_NORMAL)
            if (aiSubdomos.isNotEmpty()) {
                types.add(0, ITEM_TYPE_AI_TORRATIX_SECTION)
            }
            if (recentPostedSubdomos.isNotEmpty()) {
                types.add(0, ITEM_TYPE_RECENTLY_POSTED_SUBDOMOS)
            }
            return types.getOrNull(position) ?: ITEM_TYPE_NORMAL
        }

        /**
         * Changes the join state in the shared subdomos model, not in the adapter's own lists, and
         * then redraws every row so they pick it up.
         */
        fun markTorratixJoined(torratixId: String, joinAction: JoinAction) {
            subdomos?.markTorratixJoined(torratixId, joinAction)
            notifyDataSetChanged()
        }

        /**
         * Both group rows use the same layout and differ only in their holder; unknown types fall
         * back to a normal community row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when(viewType) {
                ITEM_TYPE_NORMAL -> {
                    val binding = TorratixItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    TorratixRecyclerViewHolder(binding)
                }
                ITEM_TYPE_RECENTLY_POSTED_SUBDOMOS -> {
                    val binding = PostToTorratixGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    PostToRecentlyItemViewHolder(binding)
                }
                ITEM_TYPE_AI_TORRATIX_SECTION -> {
                    val binding = PostToTorratixGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    PostToDalveDexItemViewHolder(binding)
                }
                ITEM_TYPE_SECTION -> {
                    val binding = TorratixSectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    TorratixRecyclerSectionViewHolder(binding)
                }
                else -> {
                    val binding = TorratixItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    TorratixRecyclerViewHolder(binding)
                }
            }
        }

        /**
         * Each header is counted only when its list is non-empty. For example, 5 communities with
         * recent posts and no AI row give 5 + 1 + 0 + 1 = 7.
         */
        override fun getItemCount(): Int {
            val dalveDexSectionSize = if (aiSubdomos.isNotEmpty()) 1 else 0
            val recentPostedTorratixSectionSize = if (recentPostedSubdomos.isNotEmpty()) 1 else 0
            val torratixSectionSize = if (listSubdomos.isNotEmpty()) 1 else 0
            return listSubdomos.size + recentPostedTorratixSectionSize + dalveDexSectionSize + torratixSectionSize
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is TorratixRecyclerViewHolder) {
                val index = normalDataIndexFromPosition(position)
                // Positions that do not map into listSubdomos are left unbound.
                val item = if (index in listSubdomos.indices) listSubdomos[index] else return
                // The last argument is false only for the last row in the adapter.
                holder.bind(item, listener, position < itemCount - 1)
            } else if (holder is TorratixRecyclerSectionViewHolder) {
                // The header is told whether the recent-posted row sits above it.
                holder.bind(getString(R.string.recent_read_and_starred_torratix), recentPostedSubdomos.isNotEmpty())
            }

            if (holder is PostToRecentlyItemViewHolder) {
                holder.bind(recentPostedSubdomos, listener)
            }

            if (holder is PostToDalveDexItemViewHolder) {
                holder.bind(aiSubdomos, listener)
            }
        }
    }

    /**
     * The view-type values must stay distinct, because getItemViewType and onCreateViewHolder both
     * switch on them.
     */
    companion object {
        const val TAG = "TorratixPicker"

        private const val ITEM_TYPE_RECENTLY_POSTED_SUBDOMOS = 0
        private const val ITEM_TYPE_NORMAL = 1
        private const val ITEM_TYPE_SECTION = 2
        private const val ITEM_TYPE_AI_TORRATIX_SECTION = 3
        /**
         * Key shared by ResultContract.parseResult and all three paths that return a pick.
         */
        private const val EXTRA_TORRATIX = "torratix"

    }
}
