/*
 * Shows the detail screen for an AI model group and the post timeline of the selected model, with
 * the torratix id and group id read from the launching intent. All screen data lives in Compose
 * state fields that the ComposeView reads, so reassigning a field redraws the UI. User actions
 * come back through the VelmeZaListener callbacks. Favorite, vote and follow changes are applied
 * to local state first and undone if the request fails. Timeline requests are numbered so that
 * only the newest response is applied. After a post is created from here, the activity finishes
 * with RESULT_OK, which ResultContract reports to its caller as true.
 */
package com.talribex.community.createPost.velmeZa.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import api.DomoServiceFactory
import api.DomoSimpleCallback
import app.events.GroupFavoriteEvent
import app.events.PostTimelineEvent
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.posts.showNetworkErrorDialog
import app.posts.showUnfollowDialog
import app.share.ShareLauncher
import app.share.ShareMenuAction
import app.share.aiModelShareEntry
import app.util2.ScreenUtils
import app.vote.previewVote
import velmeza.picker.LoadingState
import velmeza.singletons.VelmeZaListener
import velmeza.singletons.AIModelRepository
import velmeza.singletons.VelmeZaModelDetailContentView
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.common.DomoBottomSheetDialogUtils
import com.talribex.community.createPost.PostEditorActivity
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.navigationStackActivity.DomoPostDetailActivity
import com.talribex.community.service.model.AIModelInfoOut
import com.talribex.community.service.model.AIModelTimelineSorterType
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.FavoriteVelmeZaModelBodyV2
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.SimpleAIModel
import com.talribex.community.service.model.TorratixDetail
import com.talribex.community.service.model.UserFollowIn
import com.talribex.community.service.model.UserFollower
import com.talribex.community.service.model.VoteDirection
import com.talribex.community.share.DomoShareDialogContentView
import com.talribex.community.share.ShareTarget
import com.talribex.community.usercenter.UserCenter
import com.jeremyliao.liveeventbus.LiveEventBus
import rx.DialogUtils
import java.util.Collections

class VelmeZaModelDetailActivity : AppCompatActivity(), VelmeZaListener, DomoShareDialogContentView.ShareSelectionListener<ShareMenuAction> {

    companion object {
        private const val EXTRA_TORRATIX_ID = "extra_torratix_id"
        private const val EXTRA_GROUP_ID = "extra_group_id"

        /**
         * The model id is stored under EXTRA_GROUP_ID, and onCreate reads it back into groupId.
         */
        fun createIntent(context: Context, torratixId: String, modelId: Int): Intent {
            return Intent(context, VelmeZaModelDetailActivity::class.java).apply {
                putExtra(EXTRA_TORRATIX_ID, torratixId)
                putExtra(EXTRA_GROUP_ID, modelId)
            }
        }
    }

    data class Input(val torratixId: String, val groupId: Int)

    /**
     * parseResult yields true only for RESULT_OK, which this activity sets only after the post
     * editor reports success.
     */
    class ResultContract : ActivityResultContract<Input, Boolean>() {
        override fun createIntent(context: Context, input: Input): Intent {
            return VelmeZaModelDetailActivity.createIntent(context, input.torratixId, input.groupId)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }

    private val presenter = AIModelRepository()

    private var subtitle by mutableStateOf("")
    private var model by mutableStateOf<SimpleAIModel?>(null)
    private var aiModelInfoOut by mutableStateOf<AIModelInfoOut?>(null)
    private var posts by mutableStateOf(emptyList<PostTimeline>())
    /**
     * This is a plain field, not Compose state, because only fetchVelmeZaModelTimeline reads it to
     * drop overlapping load-more requests.
     */
    private var isTimelineFetching = false
    /**
     * Each timeline request increments this counter and keeps its own copy, and callbacks whose
     * copy no longer matches are ignored.
     */
    private var timelineRequestId = 0
    private var sorterType by mutableStateOf(AIModelTimelineSorterType.HOT)
    private var modelDetailState by mutableStateOf(LoadingState.LOADING)
    private var timelineListState by mutableStateOf(LoadingState.LOADING)

    /**
     * Both ids are filled from the intent in onCreate, and every network method returns early
     * while either one is null.
     */
    private var torratixId: String? = null
    private var groupId: Int? = null

    private var postEditorResultLauncher: ActivityResultLauncher<PostEditorActivity.Input>? = null

    private var toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.run {
            setStatusBarColor(this@VelmeZaModelDetailActivity, android.R.color.black)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setLightStatusBar(this@VelmeZaModelDetailActivity, true)
            }
        }

        // The content reads the state fields, so assigning any of them recomposes the screen.
        // torratixId is a plain field, so it is only re-read during a recomposition and is never
        // observed. When it equals the app-wide velmeZaCosTorratixId, the create button uses the
        // preselect text.
        val compose = ComposeView(this)
        compose.setContent {
            VelmeZaModelDetailContentView(
                model,
                this,
                aiModelInfoOut?.models ?: emptyList(),
                posts,
                sorterType,
                modelDetailState,
                timelineListState,
                if (DimoCommunity.instance.velmeZaCosTorratixId == torratixId) {
                    R.string.ai_artwork_cos_preselect_activity_button_text
                } else {
                    R.string.domo_start_create_post
                }
            )
        }
        setContentView(compose)

        torratixId = intent.getStringExtra(EXTRA_TORRATIX_ID)
        // A missing extra gives 0, so groupId is never null after this line.
        groupId = intent.getIntExtra(EXTRA_GROUP_ID, 0)

        // The model info request starts before the launcher is registered. Registration still
        // happens inside onCreate, which is before the activity is started, as
        // registerForActivityResult requires.
        fetchAIModelInfo()

        // When the post editor reports success, this screen passes the success on and closes.
        postEditorResultLauncher = registerForActivityResult(PostEditorActivity.ResultContract()) {
            if (it) {
                setResult(RESULT_OK)
                finish()
            }
        }

        // Vote changes posted from other screens are mirrored onto the matching post here. The
        // observer is tied to this activity's lifecycle.
        LiveEventBus.get(PostTimelineEvent::class.java).observe(this) {
            updateModelFooterVote(it.post.postId, it.post.voteDirection)
        }
    }

    override fun onClickBack() {
        finish()
    }

    override fun onClickShare() {
        DomoBottomSheetDialogUtils.showShareDialog(this, this, emptyList())
    }

    /**
     * The favorite flag flips locally right away. On success, other screens are told through
     * GroupFavoriteEvent. On failure, the flag is set back to the opposite value.
     */
    override fun onClickFavorite(favorite: Boolean) {
        val torratixId = torratixId ?: return
        val groupId = groupId ?: return
        updateModelFavorite(favorite)
        presenter.favoriteVelmeZa(
            FavoriteVelmeZaModelBodyV2(torratixId, favorite, groupId),
            {
                LiveEventBus.get(GroupFavoriteEvent::class.java).post(
                    GroupFavoriteEvent(
                        groupId,
                        favorite
                    )
                )
                showToast(
                    if (favorite) R.string.ai_artwork_favorite_success
                    else R.string.ai_artwork_cancel_favorite_success,
                    ToastBuilder.ToastStyle.NORMAL
                )
            },
            {
                updateModelFavorite(!favorite)
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            }
        )

    }

    override fun onClickCreatePost() {
        // Nothing happens until a model has been loaded, and the torratix detail is fetched before
        // the editor opens.
        val modelId = model?.id ?: return
        val torratixId = torratixId ?: return
        fetchTorratixDetail(this, torratixId) {
            postEditorResultLauncher?.launch(PostEditorActivity.Input(it, modelId))
        }
    }

    override fun onClickOtherOptionItem(type: ShareMenuAction) = Unit

    override fun onClickSharePlatformItem(platform: ShareTarget) {
        // Sharing is skipped when the selected model has no share info.
        if (model?.shareInfo == null) return

        model?.let {
            val entry = it.aiModelShareEntry()
            ShareLauncher.shareEntry(this, entry, platform) {
                ToastBuilder(this)
                    .setStyle(ToastBuilder.ToastStyle.ERROR)
                    .setText(platform.getNotInstalledMessage(this))
                    .show()
            }
        }
    }

    private fun updateModelFavorite(isFavorite: Boolean) {
        model?.let {
            // A new SimpleAIModel is built instead of changing the current one, so the state field
            // gets a new value and triggers recomposition.
            this.model = SimpleAIModel(
                it.id,
                it.imageUrl,
                it.images,
                it.name,
                isFavorite,
                it.shareInfo,
                it.user
            )
        }
        // Every model in the group gets the same flag, and this is done in place without
        // reassigning aiModelInfoOut.
        aiModelInfoOut?.models?.forEach { it.isFavorite = isFavorite }
    }

    /**
     * A copied list is edited and then assigned back, so the posts state changes. An unknown
     * postId is a no-op, and a null direction is treated as NONE.
     */
    private fun updateModelFooterVote(postId: String, voteDirection: VoteDirection?) {
        val oldPosts = posts.toMutableList()
        val oldPost = oldPosts.find { it.postId == postId } ?: return
        // replaceAll swaps every element equal to oldPost for the updated copy.
        Collections.replaceAll(
            oldPosts,
            oldPost,
            oldPost.copy(vote = oldPost.previewVote(voteDirection ?: VoteDirection.NONE), voteDirection = voteDirection ?: VoteDirection.NONE)
        )
        posts = oldPosts
    }

    override fun onClickFooterVote(postId: String, voteDirection: VoteDirection) {
        val oldPost = posts.find { it.postId == postId } ?: return
        // The previous direction is captured before the local update, so a failed request can
        // restore it. A successful vote needs no further work.
        val oldDirection = oldPost.voteDirection
        updateModelFooterVote(postId, voteDirection)
        presenter.votePost(voteDirection, postId, {}, {
            updateModelFooterVote(postId, oldDirection)
            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
        })
    }

    override fun onTimelineReload() {
        fetchVelmeZaModelTimeline(true)
    }

    override fun onTimelineLoadMore() {
        fetchVelmeZaModelTimeline(false)
    }

    override fun onClickModelItem(modelId: Int) {
        // The return fires before the assignment, so an id that is not in the group leaves the
        // current model and timeline unchanged.
        model = aiModelInfoOut?.models?.find { it.id == modelId } ?: return
        fetchVelmeZaModelTimeline(true)
    }

    override fun onClickSortButton(sorterType: AIModelTimelineSorterType) {
        // Changing the sort order always starts a fresh first page.
        this.sorterType = sorterType
        fetchVelmeZaModelTimeline(true)
    }

    override fun onClickItem(postId: String) {
        startActivity(DomoPostDetailActivity.createIntent(this, postId))
    }

    override fun onClickUser(id: Int) {
        DomoNavigator.showUserSummaryDialog(supportFragmentManager, id)
    }

    override fun onClickFollow(follow: Boolean) {
        // Following happens at once, while unfollowing waits for the user to confirm in a dialog.
        if (follow) followUser(true)
        else DialogFactory.showUnfollowDialog(this) {
            followUser(false)
        }
    }

    fun fetchAIModelInfo() {
        val torratixId = torratixId ?: return
        val groupId = groupId ?: return
        // On success, the first model in the group becomes the selection and a fresh timeline load
        // starts. On failure, the dialog either retries this method or closes the screen.
        modelDetailState = LoadingState.LOADING
        presenter.loadModelInfo(
            torratixId,
            groupId,
            {
                modelDetailState = LoadingState.NORMAL
                subtitle = it.subtitle
                model = it.models.firstOrNull()
                aiModelInfoOut = it
                fetchVelmeZaModelTimeline(true)
            },
            {
                DialogFactory
                    .showNetworkErrorDialog(this, { fetchAIModelInfo() }, {
                        finish()
                    })
            }
        )
    }

    private fun fetchVelmeZaModelTimeline(isClean: Boolean) {
        val torratixId = torratixId ?: return
        val modelId = model?.id ?: return
        // A load-more asked for while another request is in flight is dropped, not queued. A
        // reload always starts, and the response of any earlier request is then ignored.
        if (isTimelineFetching && !isClean) return
        isTimelineFetching = true
        // Example: with 20 posts loaded, a load-more sends offset 20 and the id of the twentieth
        // post as the cursor, while a reload sends offset 0 and no cursor.
        val requestId = ++timelineRequestId
        val cursor: String?
        if (isClean) {
            timelineListState = LoadingState.LOADING
            cursor = null
        } else {
            timelineListState = LoadingState.LOADING_MORE
            cursor = getLatestFetchedPost()?.postId
        }
        presenter.loadTimeline(
            torratixId, lastId = modelId,
            offset = if (isClean) 0 else posts.size,
            sort = sorterType.raw,
            cursor = cursor,
            success = success@{
                // A stale response does not clear isTimelineFetching; the newer request clears it
                // when its own response arrives.
                if (requestId != timelineRequestId) return@success
                isTimelineFetching = false
                // distinctBy keeps the first occurrence of each id, so on load-more the posts
                // already shown win over duplicates in the new page.
                if (isClean) posts = it.distinctBy { post -> post.postId }
                else {
                    val newPosts = mutableListOf<PostTimeline>()
                    newPosts.addAll(posts)
                    newPosts.addAll(it)
                    posts = newPosts.distinctBy { post -> post.postId }
                }

                // A page shorter than 20 posts means there is nothing more to load
                timelineListState = if (posts.isEmpty()) {
                    LoadingState.EMPTY
                } else if (it.size < 20) {
                    LoadingState.NO_MORE_DATA
                } else {
                    LoadingState.NORMAL
                }
            },
            failure = failure@{
                if (requestId != timelineRequestId) return@failure
                isTimelineFetching = false
                // When posts are already on screen, a failure keeps them and shows a toast. A
                // failure with an empty list switches to the error state instead.
                if (posts.isNotEmpty()) {
                    showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                    timelineListState = LoadingState.NORMAL
                } else timelineListState = LoadingState.ERROR
            }
        )
    }

    private fun fetchTorratixDetail(context: Context, torratixId: String, next: (TorratixDetail) -> Unit) {
        // Without a logged-in token, the method returns before showing the loading dialog, so the
        // click does nothing.
        val token = UserCenter.getInstance().currentUser?.token ?: return
        val loadingDialog = DomoLoadingView.createDialog(context)
        DialogUtils.show(loadingDialog)
        DomoServiceFactory
            .createDomoService(token)
            .getTorratixDetail(torratixId)
            .enqueue(object : DomoSimpleCallback<DomoResult<TorratixDetail>>() {
                override fun onError(t: Throwable) {
                    // The loading dialog is dismissed on both the error path and the success path
                    // before anything else runs.
                    DialogUtils.dismiss(loadingDialog)
                    ToastBuilder(context)
                        .setStyle(ToastBuilder.ToastStyle.ERROR)
                        .setText(context.getString(R.string.common_error_network))
                        .show()
                }

                override fun onSuccess(t: DomoResult<TorratixDetail>) {
                    DialogUtils.dismiss(loadingDialog)
                    // next runs only on success, with the payload of the response.
                    next(t.data)
                }
            })
    }

    private fun followUser(follow: Boolean) {
        // The user's follow flag changes locally before the request. On failure it is flipped
        // back, and a success toast is shown only for a follow.
        val uid = model?.user?.uid ?: return
        model?.user?.let {
            model = model?.copy(user = UserFollower(it.uid, it.username, it.avatarIcon, follow))
        }

        presenter.followUser(
            UserFollowIn(follow, uid),
            {
                if (follow) showToast(R.string.domo_follow_success, ToastBuilder.ToastStyle.NORMAL)
            },
            {
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                model?.user?.let {
                    model = model?.copy(user = UserFollower(it.uid, it.username, it.avatarIcon, !follow))
                }
            }
        )
    }

    private fun getLatestFetchedPost(): PostTimeline? {
        // The last post in the current list gives the cursor for the next page.
        return posts.lastOrNull()
    }

    fun showToast(@StringRes text: Int, style: ToastBuilder.ToastStyle) {
        // Cancelling the previous toast keeps quick repeated messages from queueing up behind one
        // another.
        toast?.cancel()
        toast = ToastBuilder(this)
            .setStyle(style)
            .setText(getString(text))
            .build()
        toast?.show()
    }
}
