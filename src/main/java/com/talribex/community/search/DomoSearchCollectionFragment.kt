/*
 * Runs a combined search screen where one query looks up both torratix communities and posts and
 * shows them in a single list. The matching communities sit in a nested list inside
 * subdomosSearchView, which becomes the first row of DomoPostsCollectionSearchAdapter when there
 * are any, followed by a section row and the posts. Typing goes through the presenter's debounced
 * scheduler into searchTextNow, which replaces both adapters and drives the PageStateController
 * overlays, while load-more pages further posts by offset. Row actions such as vote, join, sticky,
 * delete and moderation change the shared PostTimeline objects, redraw the affected rows and call
 * PostActions, and vote and join are rolled back on failure. A local broadcast and LiveEventBus
 * events carry join, vote, tag and removal changes in from other screens, and the view binding is
 * only valid between onCreateView and onDestroyView.
 */
package com.talribex.community.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.common.DomoBottomSheetDialogUtils
import com.talribex.community.common.ExposureComposeView
import com.talribex.community.common.NavigationFragment
import com.talribex.community.communityDetail.tag.ContentTagPickerBottomFragment
import com.talribex.community.createcommunity.TorratixTopicPickerActivity
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.DomoSearchCollectionFragmentBinding
import com.talribex.community.databinding.ImagePostTimelineViewHolderBinding
import com.talribex.community.databinding.PostsSearchSectionViewHolderBinding
import com.talribex.community.dialog.PostAIParamsBottomFragmentDialog
import com.talribex.community.mod.PostRemoveReasonBottomFragment
import com.talribex.community.model.PostType
import com.talribex.community.model.RecEventBizID
import com.talribex.community.model.RecEventType
import com.talribex.community.post.LinkPostTimelineViewHolder
import com.talribex.community.post.PostTimelineListener
import com.talribex.community.post.TextPostTimelineViewHolder
import com.talribex.community.post.detail.imageViewHolder.ImagePostTimelineViewHolderVB
import com.talribex.community.report.ReportPickerFragment
import com.talribex.community.service.model.AIRecTrace
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.ModPostStatusIn
import com.talribex.community.service.model.ModProcessStatus
import com.talribex.community.service.model.ModProcessStatusUpdate
import com.talribex.community.service.model.ModRemoveReasonType
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostTimelineBase
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.TorratixDetail
import com.talribex.community.service.model.TimelineTorratixTag
import com.talribex.community.service.model.VoteDirection
import com.talribex.community.service.model.postShareImage
import com.talribex.community.service.model.setVotable
import com.talribex.community.share.DomoShareDialogContentView
import com.talribex.community.share.DomoShareImageActivity
import com.talribex.community.share.ShareTarget
import com.talribex.community.timeline.TimelinePopMenu
import com.talribex.community.timeline.TimelinePopMenu.MenuAction
import com.talribex.community.toCommunityDetail
import com.talribex.community.toPostDetail
import com.talribex.community.usercenter.UserCenter
import com.jeremyliao.liveeventbus.LiveEventBus
import analytics3.CommunityPreferences
import analytics3.PageState
import analytics3.PageStateController
import app.block.BlockDialogHelper
import app.events.ModRemovePostsEvent
import app.events.PostIdEvent
import app.events.PostIdsTagsEvent
import app.events.PostTimelineEvent
import app.posts.copyToClipboard
import app.posts.shareEntry
import app.posts.showDeleteTipsDialog
import app.posts.showLeaveTorratixDialog
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.permission.ToastBuilder.ToastStyle
import app.post.timeline.PostTimelineBinder
import app.post.timeline.PostTimelineViewType
import app.search.PostSearchController
import app.share.ShareLauncher
import app.share.ShareMenuAction
import app.share.ShareTargetKind
import app.share.postShareEntry
import app.util2.ScreenUtils
import app.agreement.AgreementDialogs
import api.DomoServiceFactory
import report.ReportTargetType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.showSafely
import rx.setOnSingleClickListener
import timeline.JoinStateStore
import timeline.ModeratorAction as ModMenuAction
import timeline.PostActions
import app.vote.applyVote
import java.util.TimerTask

/**
 * 首页同时搜索内容和搜索社区
 */
class DomoSearchCollectionFragment : NavigationFragment(), DomoSubdomosCollectionSearchAdapter.TorratixActionListener, PostTimelineListener, PageStateController.PageStateDataSource, TimelinePopMenu.Listener, DomoShareDialogContentView.ShareSelectionListener<ShareMenuAction> {

    /**
     * View types for the posts adapter. Rows are ordered as the optional subdomos row, then the
     * posts section row, then one row per post.
     */
    companion object {
        private const val TYPE_IMAGE_POST_ITEM = 0
        private const val TYPE_LINK_POST_ITEM = 1
        private const val TYPE_TEXT_POST_ITEM = 2
        private const val TYPE_SUBDOMOS = 3
        private const val TYPE_POSTS_SECTION = 4
    }

    /**
     * Holds the torratix results and is attached to the nested list inside subdomosSearchView, not
     * to the outer RecyclerView.
     */
    private val subdomosAdapter = DomoSubdomosCollectionSearchAdapter()
    /**
     * Owns the post list that the fragment's callbacks search by postId and mutate in place before
     * asking this adapter to redraw rows.
     */
    private val postsAdapter = DomoPostsCollectionSearchAdapter()
    /**
     * Runs the search and paging requests, remembers lastSearch and schedules the debounced search
     * task built by requestAutoSearchTask.
     */
    private val presenter = PostSearchController()
    /**
     * Sends post and torratix actions to the server; each call takes a success callback and a
     * failure callback, which this fragment uses for local updates and rollbacks.
     */
    private val timelinePresenter = PostActions()
    private val args: DomoSearchCollectionFragmentArgs by navArgs()
    /**
     * The fragment is its data source, so pageStateView decides which overlay view is shown for
     * each PageState.
     */
    private val pageStateMachine = PageStateController()

    /**
     * Set in onCreateView and cleared in onDestroyView; callbacks that may arrive after the view
     * is gone read this nullable field instead of binding.
     */
    private var _binding: DomoSearchCollectionFragmentBinding? = null

    /**
     * Throws when used outside the view's lifetime, so only code that runs while the view exists
     * goes through this getter.
     */
    private val binding get() = _binding!!

    /**
     * Created in onViewCreated from the view's context and used only by the BLACK_LIST share menu
     * item.
     */
    private lateinit var domoBlackOutHelper: BlockDialogHelper

    /**
     * Remembers which post opened the share sheet, because the sheet's callbacks report only the
     * chosen menu item or platform, not the post.
     */
    private var targetSharePostId: String? = null

    /**
     * Inflated in initPageStateMachineView and returned by pageStateView for the ERROR state.
     */
    private lateinit var networkErrorView: View

    /**
     * A new instance is made in each onViewCreated and becomes the item view of the TYPE_SUBDOMOS
     * row.
     */
    private lateinit var subdomosSearchView: SubdomosCollectionSearchView

    /**
     * Holds the nested community list's layout manager state from onDestroyView, so the next
     * created view can restore its scroll position.
     */
    private var recyclerViewState: Parcelable? = null

    /**
     * A TimerTask runs on the timer's own thread, so the search is posted to the UI thread; once
     * the fragment has no activity the task does nothing.
     */
    private fun requestAutoSearchTask(searchText: String): TimerTask {
        return object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread { searchTextNow(searchText) }
            }
        }
    }

    /**
     * Called from onDestroyView before _binding is cleared, since it reads the search field
     * through binding.
     */
    private fun hideSoftInput() {
        val context = this.context ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchView.editText.windowToken, 0)
    }

    /**
     * Applies join or leave changes announced by other screens to the rows already loaded here.
     * The intent sent by this fragment's own sendBroadcast carries no extras, so it stops at the
     * JoinAction cast.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            when (intent.action) {
                "cool.domo.user.center.user.subdomos.did.change" -> {
                    val torratixIds = intent.getStringArrayListExtra("extra_torratix_id")
                    val joinAction =
                        intent.getSerializableExtra("extra_torratix_join_action")
                    // A missing extra, or one that is not a JoinAction, ends handling without
                    // changing any row.
                    val action = (joinAction as? JoinAction) ?: return
                    val join = action == JoinAction.JOIN

                    // Only the first torratix id in the extra is applied; an empty list would
                    // throw on this index.
                    if (torratixIds != null) {
                        changePostJoinState(torratixIds[0], join)
                    }
                }
            }
        }
    }

    /**
     * Cancels any toast still on screen before showing the new one, so repeated errors replace
     * each other rather than queue up. Returns without a toast when the fragment is detached.
     */
    fun showToast(@StringRes resId: Int, style: ToastStyle) {
        val context = this.context ?: return
        toast?.cancel()
        toast = ToastBuilder(context).setStyle(style).setText(getString(resId)).build()
        toast?.show()
    }

    private lateinit var emptyView: View

    private var toast: Toast? = null

    /**
     * Sets the joined flag on every matching post's torratix and every matching community entry,
     * then redraws those rows. The same call serves the optimistic update and the rollback, with
     * the flag inverted for the rollback.
     */
    private fun changePostJoinState(torratixId: String, join: Boolean) {
        postsAdapter.posts.forEach {
            if (torratixId == it.torratix.id) {
                it.torratix.joined = join
                postsAdapter.notifyPostChanged(it.postId)
            }
        }
        subdomosAdapter.subdomos.forEach {
            if (torratixId == it.id) {
                it.joined = join
                // indexOf finds the entry's current position in the community list so only that
                // row is redrawn.
                subdomosAdapter.notifyItemChanged(subdomosAdapter.subdomos.indexOf(it))
            }
        }
    }

    /**
     * Shows a loading dialog and fetches one torratix's details with the signed-in user's token.
     * It returns without a request when there is no context or no user token, and the dialog is
     * dismissed on both the response and the failure path.
     */
    private fun fetchTorratixDetail(torratixId: String, callback: (TorratixDetail) -> Unit) {
        val context = this.context ?: return
        val token = UserCenter.instanceHolder.currentUser?.token ?: return

        val loadingDialog = DomoLoadingView.createLoadingDialog(context)
        loadingDialog.showSafely()

        DomoServiceFactory.createDomoService(token).getTorratixDetail(torratixId)
            .enqueue(object :
                Callback<DomoResult<TorratixDetail>> {
                override fun onResponse(
                    call: Call<DomoResult<TorratixDetail>>, response: Response<DomoResult<TorratixDetail>>
                ) {
                    loadingDialog.dismiss()

                    // A response without a body or without data only closes the dialog; the
                    // callback is never invoked.
                    val result = response.body()?.data ?: return
                    callback(result)
                }

                override fun onFailure(call: Call<DomoResult<TorratixDetail>>, t: Throwable) {
                    loadingDialog.dismiss()
                    showToast(R.string.common_error_network, ToastStyle.ERROR)
                }
            })
    }


    /**
     * Sends a single-post moderation update, and a removal reason is included only for REMOVED. On
     * success the matching post's local modStatus is set to the status the request asked for.
     */
    private fun updateModPostStatus(
        postId: String, status: ModProcessStatusUpdate, reason: ModRemoveReasonType?
    ) {
        val request = ModPostStatusIn(
            listOf(postId),
            status,
            if (status == ModProcessStatusUpdate.REMOVED) reason?.raw else null,
            null,
            null
        )
        timelinePresenter.moderatePost(request, {
            // The when covers both update values, so each successful request leaves the post
            // either APPROVED or REMOVED.
            postsAdapter.posts.find { it.postId == postId }?.modStatus = when (status) {
                ModProcessStatusUpdate.APPROVED -> ModProcessStatus.APPROVED
                ModProcessStatusUpdate.REMOVED -> ModProcessStatus.REMOVED
            }
        }, {
            showToast(R.string.common_error_network, ToastStyle.ERROR)
        })
    }

    /**
     * Runs a search at once: it switches the page to LOADING and, on success, replaces both lists
     * and sets EMPTY or NORMAL from the combined result. On failure it shows the ERROR overlay
     * plus a toast.
     */
    internal fun searchTextNow(text: String) {
        pageStateMachine.pageState = PageState.LOADING

        presenter.fetchSearchCollection(
            text, { res ->
                if (!postsAdapter.isJoinedPostsEmpty) {
                    postsAdapter.clearJoinedPosts()
                }
                subdomosAdapter.setData(res.subdomos)
                // The subdomos row and its section row appear only when communities were found;
                // for example, 2 communities and 5 posts give 1 + 5 + 1 = 7 rows.
                postsAdapter.replacePosts(res.posts, res.subdomos.isNotEmpty())
                // Clears the no-more-data flag left by an earlier query so load-more works for the
                // new one; the view may be gone by the time the response arrives.
                _binding?.refreshLayout?.resetNoMoreData()

                if (res.isEmpty()) {
                    pageStateMachine.pageState = PageState.EMPTY
                } else {
                    pageStateMachine.pageState = PageState.NORMAL
                }
            }, {
                pageStateMachine.pageState = PageState.ERROR
                // The toast is skipped when the fragment is no longer attached.
                if (context != null) {
                    showToast(R.string.common_error_network, ToastStyle.ERROR)
                }
            }
        )
    }

    /**
     * Deletes one of the user's posts behind a loading dialog and removes its row only after the
     * server confirms.
     */
    private fun deletePost(postId: String) {
        val context = this.context ?: return
        val loadingDialog = DomoLoadingView.createLoadingDialog(context)
        loadingDialog.showSafely()

        timelinePresenter.deletePost(
            postId,
            {
                loadingDialog.dismiss()
                postsAdapter.removePost(postId)
            },
            {
                loadingDialog.dismiss()
                showToast(R.string.common_error_network, ToastStyle.ERROR)
            }
        )
    }

    /**
     * Same flow as deletePost but through deleteBase, which is used for the moderator menu's
     * DELETE item.
     */
    private fun moderatorDeletePost(postId: String) {
        val context = this.context ?: return
        val loadingDialog = DomoLoadingView.createLoadingDialog(context)
        loadingDialog.showSafely()

        timelinePresenter.deleteBase(
            postId,
            {
                loadingDialog.dismiss()
                postsAdapter.removePost(postId)
            },
            {
                loadingDialog.dismiss()
                showToast(R.string.common_error_network, ToastStyle.ERROR)
            }
        )
    }

    /**
     * Before the topic picker opens, a user who is neither logged in nor has agreed to the
     * community convention sees the agreement dialog, and this method runs again from that
     * dialog's callback.
     */
    private fun onClickCreateTorratix() {
        val context = this.context ?: return
        if (!CommunityPreferences.isAgreedCommunityConvention && !DimoCommunity.isLoggedIn) {
            AgreementDialogs.showTorratixAgreement(context) { onClickCreateTorratix() }
            return
        }
        // The picked torratix id arrives in the torratixTopicPickerActivity result callback.
        torratixTopicPickerActivity.launch(Unit)
    }

    /**
     * Inflates the empty and network error overlays into errorContainerView, both filling the
     * container. It runs once per created view, after the binding exists.
     */
    private fun initPageStateMachineView() {
        val context = this.context ?: return

        emptyView = layoutInflater.inflate(
            R.layout.empty_not_join_community, binding.errorContainerView, false
        )
        emptyView.findViewById<TextView>(R.id.empty_not_join_community_button).apply {
            this.text = context.getString(R.string.domo_create_community)
            setOnSingleClickListener {
                onClickCreateTorratix()
            }
        }

        emptyView.findViewById<TextView>(R.id.empty_not_join_community_text).text =
            context.getString(R.string.not_find_any_torratix)

        binding.errorContainerView.addView(
            emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        networkErrorView = layoutInflater.inflate(
            R.layout.network_error_view, binding.errorContainerView, false
        )

        with(networkErrorView) {

            findViewById<View>(R.id.empty_signal_anomaly_button).setOnSingleClickListener {
                // Retry searches with whatever text is currently in the search field.
                searchTextNow(binding.searchView.text)
            }

            findViewById<View>(R.id.travel_to_help).setOnSingleClickListener {
                // Sends the user to the system wireless settings screen.
                context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            }
            binding.errorContainerView.addView(
                this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // Swallow clicks so they do not reach the list underneath.
        networkErrorView.setOnClickListener {

        }
        // Same as for the error view: clicks on the empty view do not fall through to the list.
        emptyView.setOnClickListener {

        }
    }

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires
     * registration before the fragment is created. A null result means nothing was picked, so
     * nothing happens.
     */
    private val torratixTopicPickerActivity = registerForActivityResult(TorratixTopicPickerActivity.ResultContract()) { torratixId ->
        if (torratixId == null) return@registerForActivityResult
        // Opens the community that the picker returned.
        findNavController().toCommunityDetail(torratixId, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The data source is set before the view is returned, so any page state change from now on
        // can reach pageStateView.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DomoSearchCollectionFragmentBinding.inflate(inflater, container, false)
        pageStateMachine.setDataSource(this)
        return binding.root
    }

    /**
     * Wires the adapters, paging, search input, row spacing and overlays, then starts the first
     * search and, when isRestored is false, the LiveEventBus observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        domoBlackOutHelper = BlockDialogHelper(view.context)
        postsAdapter.setListener(this)
        subdomosAdapter.setListener(this)
        // Pull-to-refresh is off; the refresh layout is used only for load-more.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener {
            // The offset is the number of posts already loaded; for example, with 20 posts the
            // next page is requested from 20. An empty page marks the end of the list, and a
            // failure ends loading as unsuccessful and shows a toast.
            presenter.fetchPostTimelines(binding.searchView.text, postsAdapter.posts.size, { posts ->
                if (posts.isEmpty()) {
                    _binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                } else {
                    postsAdapter.appendData(posts)
                    _binding?.refreshLayout?.finishLoadMore()
                }
            }, {
                _binding?.refreshLayout?.finishLoadMore(false)
                showToast(R.string.common_error_network, ToastStyle.ERROR)
            })
        }
        // Rebuilt with each view, and the adapter's TYPE_SUBDOMOS holder wraps this instance.
        subdomosSearchView = SubdomosCollectionSearchView(view.context)
        subdomosSearchView.subdomosRecyclerView.adapter = subdomosAdapter
        if (recyclerViewState != null) {
            // Restoring is posted to the list's message queue so it runs after the current layout
            // pass rather than straight away.
            subdomosSearchView.subdomosRecyclerView.post {
                subdomosSearchView.subdomosRecyclerView.layoutManager?.onRestoreInstanceState(recyclerViewState)
            }
        }
        binding.postSearchRecyclerView.adapter = postsAdapter
        // Listens for the same action string that sendBroadcast sends; the receiver is removed in
        // onDestroy.
        LocalBroadcastManager.getInstance(view.context)
            .registerReceiver(receiver, IntentFilter("cool.domo.user.center.user.subdomos.did.change"))
        // Starts with the search string from the navigation arguments and puts the cursor after
        // it.
        binding.searchView.editText.setText(args.searchString)
        binding.searchView.editText.setSelection(binding.searchView.editText.text.length)
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the field empties both lists and resets paging locally, with no request
                // and no page state change.
                if (newText.isEmpty()) {
                    subdomosAdapter.setData(emptyList())
                    postsAdapter.replacePosts(emptyList(), false)
                    binding.refreshLayout.resetNoMoreData()
                    return true
                }
                // Text equal to the last search already run does not schedule another one.
                if (binding.searchView.text == presenter.lastSearch) {
                    return true
                }
                // Debounced search while typing.
                presenter.scheduleSearch(newText, 500L, ::requestAutoSearchTask)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit to the SearchView's default handling; searching
                // here comes only from text changes.
                return false
            }
        })
        // Gives the last row 60dp of bottom space and every other row 8dp. For example, with 5
        // rows, row 4 gets 60dp and rows 0 to 3 get 8dp.
        binding.postSearchRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                if (parent.getChildAdapterPosition(view) == postsAdapter.itemCount - 1) {
                    outRect.bottom = ScreenUtils.dpToPx(60)
                } else {
                    outRect.bottom = ScreenUtils.dpToPx(8)
                }
            }
        })
        initPageStateMachineView()
        // Cancel just pops this screen from the navigation stack.
        binding.cancelButton.setOnClickListener {
            findNavController().navigateUp()
        }
        // Shows the overlay for the current state right after the overlays exist.
        pageStateMachine.updatePageStateViews()
        // The initial search runs only when isRestored is false and the text differs from the
        // presenter's last search.
        if (!isRestored && binding.searchView.text != presenter.lastSearch) {
            searchTextNow(binding.searchView.text)
        }
        // These observers use the fragment, not the view lifecycle, as owner, so they keep working
        // across view re-creation; they are not set up when isRestored is true.
        if (!isRestored) {
            // A post deleted elsewhere is removed from this list.
            LiveEventBus.get(PostIdEvent::class.java).observe(this) { event ->
                postsAdapter.removePost(event.postId)
            }
            // Copies the vote state and comment count from the updated post onto the matching
            // listed post, then redraws it.
            LiveEventBus.get(PostTimelineEvent::class.java).observe(this) { event ->
                val targetPost = postsAdapter.posts.find { it.postId == event.post.postId }
                    ?: return@observe
                targetPost.setVotable(event.post)
                targetPost.comments = event.post.comments
                val index = postsAdapter.posts.indexOf(targetPost)
                if (index < 0) return@observe
                // Converts the list index to an adapter row, which skips the section row and the
                // subdomos row when shown.
                postsAdapter.notifyItemChanged(postsAdapter.toAdapterPosition(index))
            }
            // Only the first post id of the event is handled, and its tags are replaced by the
            // event's tags.
            LiveEventBus.get(PostIdsTagsEvent::class.java).observe(this) { event ->
                val targetPost = postsAdapter.posts.find { it.postId == event.postIds.first() }
                    ?: return@observe
                targetPost.torratixTags = event.torratixTags.map { TimelineTorratixTag(it.id, it.name) }
                val index = postsAdapter.posts.indexOf(targetPost)
                if (index < 0) return@observe
                postsAdapter.notifyItemChanged(postsAdapter.toAdapterPosition(index))
            }
            // Marks the first listed post of the event as removed by a moderator, so the REMOVE
            // item then returns early for it.
            LiveEventBus.get(ModRemovePostsEvent::class.java).observe(this) { event ->
                postsAdapter.posts.find { it.postId == event.postIds.first() }?.modStatus =
                    ModProcessStatus.REMOVED
            }
        }
    }

    /**
     * The context is captured up front, and the keyboard is hidden in a posted task only when the
     * search field already holds text, so an empty field keeps the keyboard up for typing.
     */
    override fun onStart() {
        val context = this.context
        if (context != null && _binding != null) {
            binding.searchView.editText.post {
                if (!_binding?.searchView?.editText?.text.isNullOrEmpty()) {
                    presenter.hideKeyboard(context, binding.searchView.editText.windowToken)
                }
            }
        }
        super.onStart()
    }

    /**
     * The nested list's state is saved and the keyboard hidden while the binding still exists;
     * _binding is cleared only after super.onDestroyView.
     */
    override fun onDestroyView() {
        recyclerViewState = subdomosSearchView.subdomosRecyclerView.layoutManager?.onSaveInstanceState()
        hideSoftInput()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Undoes the registerReceiver call from onViewCreated.
     */
    override fun onDestroy() {
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
        }
        super.onDestroy()
    }

    /**
     * NORMAL shows no overlay; LOADING uses the binding's loading view, which is null once the
     * view is destroyed.
     */
    override fun pageStateView(state: PageState): View? {
        return when (state) {
            PageState.NORMAL -> null
            PageState.EMPTY -> emptyView
            PageState.LOADING -> _binding?.loadingView
            PageState.ERROR -> networkErrorView
        }
    }

    override fun pageStateDidChange(old: PageState, new: PageState) {

    }

    /**
     * Tapping a community row opens its detail screen.
     */
    override fun onClickItemView(torratixId: String) {
        findNavController().toCommunityDetail(torratixId)
    }

    /**
     * Joining runs at once, while leaving first asks for confirmation in a dialog.
     */
    override fun onClickJoinActionButton(torratixId: String, joinAction: JoinAction) {
        when (joinAction) {
            JoinAction.JOIN -> subdomosListJoinTorratix(torratixId, joinAction)
            JoinAction.LEAVE -> {
                val context = this.context ?: return
                DialogFactory.showLeaveTorratixDialog(context) {
                    subdomosListJoinTorratix(torratixId, joinAction)
                }

            }
        }
    }

    override fun onClickJoinedActionButton(postId: String, torratixId: String, joined: Boolean) {
        // Recorded before the join or leave request, so the post keeps its join button after its
        // torratix becomes joined. The set is cleared when a new search result arrives.
        postsAdapter.addJoinedPost(postId)

        // The button shows the current state, so the action is its opposite: a joined torratix
        // leads to LEAVE and an unjoined one to JOIN.
        val joinAction = when (joined) {
            true -> JoinAction.LEAVE
            false -> JoinAction.JOIN
        }
        when (joinAction) {
            JoinAction.JOIN -> postsListJoinTorratix(torratixId, joinAction)
            JoinAction.LEAVE -> {
                val context = this.context ?: return
                DialogFactory.showLeaveTorratixDialog(context) {
                    postsListJoinTorratix(torratixId, joinAction)
                }

            }
        }
    }

    /**
     * Runs the moderator menu action on a post. REMOVE is skipped for posts already removed, and
     * items not listed here are ignored.
     */
    override fun onClickModeratorPopMenuItem(item: ModMenuAction, targetPost: PostTimelineBase?) {
        val post = targetPost ?: return

        when (item) {
            ModMenuAction.APPROVE -> {
                updateModPostStatus(post.postId, ModProcessStatusUpdate.APPROVED, null)
            }
            ModMenuAction.CONTENT_TAG -> {
                // The tags are copied into an ArrayList for the picker's newInstance.
                val subtags = ArrayList(post.torratixTags)
                ContentTagPickerBottomFragment.newInstance(
                    post.torratix.id, post.torratix.isModerator, subtags, arrayListOf(post.postId)
                ).show(childFragmentManager, "")
            }
            ModMenuAction.STICKY -> {
                stickyPost(post.postId, true, post.torratix.id)
            }
            ModMenuAction.CANCEL_STICKY -> {
                stickyPost(post.postId, false, post.torratix.id)
            }
            ModMenuAction.DELETE -> {
                moderatorDeletePost(post.postId)
            }
            ModMenuAction.REMOVE -> {
                if (post.modStatus == ModProcessStatus.REMOVED) return
                val postIds = arrayListOf(post.postId)
                PostRemoveReasonBottomFragment.newInstance(post.torratix.id, postIds)
                    .show(childFragmentManager, "")
            }
            else -> {}
        }
    }

    /**
     * Opens the post's detail screen, passing false as the last argument.
     */
    override fun onClickPostTimeline(postId: String, postType: PostType, trace: AIRecTrace?) {
        findNavController().toPostDetail(postId, null, null, false)
    }

    override fun onClickAIParams(postId: String, index: Int, torratixId: String) {
        PostAIParamsBottomFragmentDialog.newInstance(postId, index, torratixId)
            .show(childFragmentManager, "")
    }

    override fun onPostExposure(postId: String, postType: PostType, trace: AIRecTrace?) {

    }

    /**
     * The detail screen gets true as the last argument only when the listed post has no comments;
     * for example, 0 comments gives true and 3 give false, and a post missing from the list gives
     * false.
     */
    override fun onClickComment(postId: String) {
        val foundPost = postsAdapter.posts.find { it.postId == postId }
        val comment = foundPost != null && foundPost.comments < 1
        findNavController().toPostDetail(postId, null, null, comment)
    }

    /**
     * Remembers the post and opens the share sheet with owner items when the current user wrote
     * the post and viewer items otherwise. Nothing opens when no user is signed in.
     */
    override fun onClickShareButton(postId: String) {
        val context = this.context ?: return
        val foundPost = postsAdapter.posts.find { it.postId == postId } ?: return
        targetSharePostId = postId
        UserCenter.instanceHolder.currentUser?.let {
            val shareItems = when (it.uid) {
                foundPost.user.uid -> {
                    ShareMenuAction.ownerItems
                }
                else -> {
                    ShareMenuAction.viewerItems
                }
            }
            DomoBottomSheetDialogUtils.showShareDialog(context, this, shareItems)
        }
    }

    /**
     * Opens the same sheet as the share button, with the same owner and viewer choice.
     */
    override fun onClickMoreButton(postId: String) {
        val context = this.context ?: return
        val foundPost = postsAdapter.posts.find { it.postId == postId } ?: return

        targetSharePostId = postId
        UserCenter.instanceHolder.currentUser?.let {
            val shareItems = when (it.uid) {
                foundPost.user.uid -> {
                    ShareMenuAction.ownerItems
                }
                else -> {
                    ShareMenuAction.viewerItems
                }
            }
            DomoBottomSheetDialogUtils.showShareDialog(context, this, shareItems)
        }
    }

    /**
     * The picker is opened only for a post still in the list.
     */
    override fun onClickVisibilityButton(postId: String) {
        val targetPost = postsAdapter.posts.find { it.postId == postId } ?: return
        openVisibleRangePickerDialog(targetPost)
    }

    /**
     * Applies the vote locally before the request so the row changes at once. If the request
     * fails, the saved direction is applied again and both the caller's callback and the row are
     * refreshed a second time.
     */
    override fun onClickVote(
        direction: VoteDirection,
        postId: String,
        source: PostTimelineViewType,
        callback: ((PostTimelineBase) -> Unit)?
    ) {
        val targetPost = postsAdapter.posts.find { it.postId == postId } ?: return
        val previousDirection = targetPost.voteDirection
        targetPost.applyVote(direction)
        callback?.invoke(targetPost)
        postsAdapter.notifyPostChanged(targetPost.postId)
        timelinePresenter.votePost(
            direction, postId, {},
            {
                // Roll back the optimistic vote.
                targetPost.applyVote(previousDirection)
                callback?.invoke(targetPost)
                postsAdapter.notifyPostChanged(targetPost.postId)
            }
        )
    }

    /**
     * Writes the chosen visibility onto the post and redraws its row when the dialog reports a
     * choice.
     */
    private fun openVisibleRangePickerDialog(post: PostTimeline) {
        val context = this.context ?: return
        DomoBottomSheetDialogUtils.showVisibleRangePickerDialog(context, post.visibility) { visibility ->
            post.visibility = visibility
            postsAdapter.notifyPostChanged(post.postId)
        }
    }

    /**
     * Works on the post saved in targetSharePostId and returns when that post is no longer listed.
     */
    override fun onClickOtherOptionItem(type: ShareMenuAction) {
        val context = this.context?: return
        val postId = targetSharePostId ?: return
        val post = postsAdapter.posts.find { it.postId == postId } ?: return

        when (type) {
            ShareMenuAction.COPY_LINK -> {
                ScreenUtils.shareEntry(context, post.postShareEntry())
            }
            ShareMenuAction.CREATE_IMAGE ->  {
                startActivity(
                    DomoShareImageActivity.createIntent(context, ShareTargetKind.POST, post.postShareImage())
                )
                activity?.overridePendingTransition(R.anim.domo_fade_in, R.anim.domo_fade_out)
                // Share-image creation is reported as a SHARE recommendation event under the
                // SEARCH business id.
                DimoCommunity.getAnalyticsProvider()?.reportRecommendation(
                    null, postId, post.postType,
                    null, RecEventType.SHARE, "1", RecEventBizID.SEARCH, null
                )
            }
            ShareMenuAction.REPORT -> ReportPickerFragment.newInstance(ReportTargetType.POST, postId, post.torratix.id).show(childFragmentManager, "")
            ShareMenuAction.DELETE -> DialogFactory.showDeleteTipsDialog(context) { deletePost(postId) }
            ShareMenuAction.VISIBLE_RANGE -> openVisibleRangePickerDialog(post)
            ShareMenuAction.CONTENT_TAG -> {
                val subtags = ArrayList(post.torratixTags)
                ContentTagPickerBottomFragment.newInstance(post.torratix.id, post.torratix.isModerator, subtags, arrayListOf(postId)).show(childFragmentManager, "")
            }
            ShareMenuAction.BLACK_LIST -> domoBlackOutHelper.show(post)
            else -> {}
        }
    }

    /**
     * Shares the post saved in targetSharePostId to the chosen platform and reports a SHARE event,
     * as CREATE_IMAGE does.
     */
    override fun onClickSharePlatformItem(platform: ShareTarget) {
        val context = this.context?: return
        val activity = this.activity as? AppCompatActivity ?: return
        val postId = targetSharePostId?:return
        val foundPost = postsAdapter.posts.find { it.postId == postId } ?: return

        ShareLauncher.shareEntry(activity, foundPost.postShareEntry(), platform) {}

        DimoCommunity.getAnalyticsProvider()?.reportRecommendation(
            null, postId, foundPost.postType,
            null, RecEventType.SHARE, "1", RecEventBizID.SEARCH, null
        )
    }

    /**
     * Handles the long-press menu of a post row; items not listed here are ignored.
     */
    override fun onClickTimelinePopMenuItem(item: MenuAction, targetPost: PostTimelineBase) {
        val context = this.context ?: return
        when (item) {
            MenuAction.COPY -> ScreenUtils.copyToClipboard(context, targetPost.title)
            MenuAction.REPORT -> {
                ReportPickerFragment.newInstance(
                    ReportTargetType.POST, targetPost.postId, targetPost.torratix.id
                ).show(childFragmentManager, null)
            }
            MenuAction.DELETE -> DialogFactory.showDeleteTipsDialog(context) {
                deletePost(targetPost.postId)
            }
            else -> {}
        }
    }

    /**
     * Sets or clears a post's sticky flag on the server. On success the toast follows the returned
     * state while the list change follows the requested one.
     */
    private fun stickyPost(postId: String, sticky: Boolean, torratixId: String) {
        timelinePresenter.setStickyPost(sticky, postId, { isSticky ->
            showToast(
                if (isSticky) R.string.sticky_success else R.string.cancel_sticky_success,
                ToastStyle.NORMAL
            )
            if (sticky) {
                val stickyIndex = postsAdapter.posts.indexOfFirst { it.postId == postId }
                // If the post left the list while the request ran, only the toast is shown.
                if (stickyIndex < 0) return@setStickyPost
                val targetPost = postsAdapter.posts[stickyIndex]
                // Before the chosen post is marked, every other listed post of the same torratix is
                // unstuck, so at most one post per torratix appears sticky.
                postsAdapter.posts.filter { it.torratix.id == torratixId }.forEach {
                    it.isSticky = false
                    postsAdapter.notifyPostChanged(it.postId)
                }
                targetPost.isSticky = true
                postsAdapter.notifyPostChanged(targetPost.postId)
            } else {
                val cancelSticky = postsAdapter.posts.find { it.postId == postId }
                if (cancelSticky != null) {
                    cancelSticky.isSticky = false
                    postsAdapter.notifyPostChanged(cancelSticky.postId)
                }
            }
        }, {
            showToast(R.string.common_error_network, ToastStyle.ERROR)
        })
    }

    /**
     * Shows the new join state on all rows of the torratix at once and rolls it back if the
     * request fails. On success, sendBroadcast tells other screens about the change.
     */
    private fun postsListJoinTorratix(torratixId: String, joinAction: JoinAction) {
        val join = joinAction == JoinAction.JOIN
        changePostJoinState(torratixId, join)
        timelinePresenter.joinTorratix(torratixId, joinAction, { sendBroadcast() }, {
            showToast(R.string.common_error_network, ToastStyle.ERROR)
            changePostJoinState(torratixId, joinAction != JoinAction.JOIN)
        })
    }

    private fun subdomosListJoinTorratix(torratixId: String, joinAction: JoinAction) {
        val join = joinAction == JoinAction.JOIN
        // Same optimistic update and rollback as postsListJoinTorratix, driven from the subdomos
        // list.
        changePostJoinState(torratixId, join)
        // Like the posts path, a successful join or leave is announced with sendBroadcast.
        timelinePresenter.joinTorratix(
            torratixId,
            joinAction,
            { sendBroadcast() }, {
                showToast(R.string.common_error_network, ToastStyle.ERROR)
                changePostJoinState(torratixId, joinAction != JoinAction.JOIN)
            }
        )
    }

    /**
     * Sends the change action with no extras, so receivers learn that the user's communities
     * changed but not which one. This fragment's own receiver returns early on it.
     */
    internal fun sendBroadcast() {
        val context = this.context ?: return
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        val intent = Intent()
        intent.action = "cool.domo.user.center.user.subdomos.did.change"
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Lays out the outer list: the subdomos row at 0 when showSectionHeader is set, then a section
     * row, then the posts. For example, with the subdomos row and 3 posts there are 5 rows, with
     * posts at rows 2 to 4; with no posts there is no section row.
     */
    inner class DomoPostsCollectionSearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), JoinStateStore {

        /**
         * The fragment passes itself here, and each post holder receives it when bound.
         */
        private var listener: PostTimelineListener? = null

        /**
         * Each change assigns a new list; the PostTimeline objects in it are shared with the
         * fragment, which edits their fields directly.
         */
        var posts = listOf<PostTimeline>()

        /**
         * Post ids whose join button the user pressed in the current result set; cleared by
         * clearJoinedPosts when a new search result arrives.
         */
        private val joinedPostIds = mutableSetOf<String>()

        private var showSectionHeader = false

        /**
         * Set only through setJoinAllowed; when false, no post row gets an enabled join button.
         */
        private var joinAllowed = true

        fun setListener(listener: PostTimelineListener) {
            this.listener = listener
        }

        /**
         * The non-null payload lets the default item animator update the existing holder instead
         * of cross-fading a new one; binding still goes through onBindViewHolder.
         */
        fun notifyPostChanged(postId: String) {
            val index = posts.indexOfFirst {
                it.postId == postId
            }
            if (index < 0) return
            notifyItemChanged(toAdapterPosition(index), Unit)
        }

        /**
         * For example, with the subdomos row shown and one post at index 0, the post sits at row
         * 2, and removing it takes rows 1 and 2 away together.
         */
        fun removePost(postId: String) {
            val index = posts.indexOfFirst { it.postId == postId }
            if (index < 0) return
            posts = posts.toMutableList().apply {
                removeAt(index)
            }
            // The section row is counted only while there are posts, so it goes with the last one.
            if (posts.isEmpty()) notifyItemRangeRemoved(toAdapterPosition(index) - 1, 2)
            else notifyItemRemoved(toAdapterPosition(index))
        }

        /**
         * Changing the header shifts every row position, so the whole list is refreshed.
         */
        fun setShowSectionHeader(showSectionHeader: Boolean) {
            this.showSectionHeader = showSectionHeader
            notifyDataSetChanged()
        }

        /**
         * Also notifies the whole list, because the number of rows can change in any way.
         */
        fun replacePosts(posts: List<PostTimeline>, showSectionHeader: Boolean) {
            this.posts = posts
            setShowSectionHeader(showSectionHeader)

            notifyDataSetChanged()
        }

        fun appendData(posts: List<PostTimeline>) {
            val collection = this.posts.toMutableList()
            collection.addAll(posts)
            // The row count is taken before the list is replaced, so it is the first row to
            // insert.
            val oldRows = itemCount
            this.posts = collection
            // The row that used to be last is refreshed, as its bottom offset drops from 60dp to
            // 8dp; the rows after it are inserted, the section row too when there were no posts.
            // For example, with the subdomos row shown, 3 old posts and 2 new ones, row 4 is
            // refreshed and rows 5 and 6 are inserted.
            if (oldRows > 0) notifyItemChanged(oldRows - 1)
            notifyItemRangeInserted(oldRows, itemCount - oldRows)
        }

        /**
         * For example, the subdomos row with 4 posts gives 1 + 4 + 1 = 6 rows, and no subdomos row
         * with no posts gives 0.
         */
        override fun getItemCount(): Int {
            return (if (showSectionHeader) 1 else 0) + (if (posts.isNotEmpty()) posts.size + 1 else 0)
        }

        /**
         * A position past the end of posts falls back to the section type instead of throwing.
         */
        override fun getItemViewType(position: Int): Int {
            if (showSectionHeader && position == 0) return TYPE_SUBDOMOS
            val shiftPosition = if (showSectionHeader) 1 else 0

            if (position == shiftPosition) return TYPE_POSTS_SECTION
            val post = posts.getOrNull(toPostIndex(position)) ?: return TYPE_POSTS_SECTION

            return when (post.postType) {
                PostType.IMAGE -> {
                    TYPE_IMAGE_POST_ITEM
                }
                PostType.TEXT -> {
                    TYPE_TEXT_POST_ITEM
                }
                PostType.LINK -> {
                    TYPE_LINK_POST_ITEM
                }
            }
        }

        /**
         * Image posts use a view-binding layout, link and text posts use an ExposureComposeView,
         * the subdomos row reuses the fragment's view, and everything else becomes a section row.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_IMAGE_POST_ITEM -> {
                    ImagePostTimelineViewHolderVB(
                        ImagePostTimelineViewHolderBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        )
                    )
                }
                TYPE_LINK_POST_ITEM -> {
                    LinkPostTimelineViewHolder(ExposureComposeView(parent.context))
                }
                TYPE_TEXT_POST_ITEM -> {
                    TextPostTimelineViewHolder(ExposureComposeView(parent.context))
                }
                TYPE_SUBDOMOS -> {
                    // The item view is the fragment's single subdomosSearchView, whose nested list
                    // is already wired to subdomosAdapter.
                    object : RecyclerView.ViewHolder(subdomosSearchView) {}
                }
                else -> {
                    PostsSearchSectionViewHolder(
                        PostsSearchSectionViewHolderBinding.inflate(
                            LayoutInflater.from(context), parent, false
                        )
                    )
                }
            }
        }

        /**
         * Only post holders are bound here; the subdomos and section rows keep the content they
         * were created with.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            if (holder is PostTimelineBinder) {
                val postIndex = toPostIndex(position)
                val post = posts[postIndex]
                // Joining is offered for posts whose torratix is not joined yet. It also stays
                // offered for posts the user has just toggled in this result set, so the same
                // button can undo the join.
                val joinEnabled =
                    joinAllowed && (!post.torratix.joined || joinedPostIds.contains(post.postId))
                listener?.apply {
                    holder.bind(post, this, joinEnabled)
                }
            }
        }

        /**
         * For example, with the subdomos row shown, post index 0 maps to row 2, and without it to
         * row 1.
         */
        fun toAdapterPosition(index: Int) = index + 1 + (if (showSectionHeader) 1 else 0)

        /**
         * The inverse of toAdapterPosition: with the subdomos row shown, row 2 maps back to post
         * index 0.
         */
        fun toPostIndex(position: Int) = position - 1 - if (showSectionHeader) 1 else 0

        override fun addJoinedPost(postId: String) {
            joinedPostIds.add(postId)
        }

        override fun clearJoinedPosts() {
            joinedPostIds.clear()
        }

        /**
         * The flag is only stored; rows pick it up the next time they are bound.
         */
        override fun setJoinAllowed(allowed: Boolean) {
            joinAllowed = allowed
        }

        override val isJoinAllowed get() = joinAllowed

        override val isJoinedPostsEmpty: Boolean
            get() = joinedPostIds.isEmpty()
    }

}
