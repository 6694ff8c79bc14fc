/*
 * Shows a paged picker of model groups for the torratix passed in the launch intent. From here the
 * user can favorite a group, open a group's detail screen or go to the post editor. onCreate reads
 * the torratix, builds a Compose screen over several snapshot-state fields, loads the category
 * list, registers two result launchers, and subscribes to favorite events and a local countdown
 * broadcast. Each category's groups are fetched the first time its page shows and appended on
 * load-more, while listState keyed by category id drives the loading, error and end-of-list
 * states. Favorite changes are applied to every loaded list and mirrored into FAVORITES, and they
 * are rolled back if the server call fails.
 */
package com.talribex.community.createPost.velmeZa

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import velmeza.DomoVelmeZaModelPreselectPresenter
import velmeza.picker.LoadingState
import analytics3.CommunityPreferences
import app.events.GroupFavoriteEvent
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.posts.showNetworkErrorDialog
import app.util2.ScreenUtils
import com.google.accompanist.pager.PagerState
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.createPost.PostEditorActivity
import com.talribex.community.createPost.velmeZa.dialog.VelmeZaAcgDescriptionBottomFragment
import com.talribex.community.createPost.velmeZa.dialog.VelmeZaAvatarDescriptionBottomFragment
import com.talribex.community.createPost.velmeZa.dialog.VelmeZaCosDescriptionBottomFragment
import com.talribex.community.createPost.velmeZa.dialog.VelmeZaHairstylistDescriptionBottomFragment
import com.talribex.community.createPost.velmeZa.dialog.VelmeZaPhotographerDescriptionBottomFragment
import com.talribex.community.createPost.velmeZa.model.VelmeZaModelDetailActivity
import com.talribex.community.service.model.VelmeZaAdditionCategory
import com.talribex.community.service.model.VelmeZaModelCategory
import com.talribex.community.service.model.VelmeZaModelGroup
import com.talribex.community.service.model.FavoriteVelmeZaModelBodyV2
import com.talribex.community.service.model.TorratixBase
import com.talribex.dimo.logo.DimoLogoView
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.flow.distinctUntilChanged
import rx.DialogUtils
import ui.PreselectContent

class DomoVelmeZaModelPreselectActivity : AppCompatActivity() {

    private val presenter = DomoVelmeZaModelPreselectPresenter()
    private var torratix: TorratixBase? = null

    private var modelDetailResultLauncher: ActivityResultLauncher<VelmeZaModelDetailActivity.Input>? = null
    private var postEditorResultLauncher: ActivityResultLauncher<PostEditorActivity.Input>? = null
    private var domoToast: Toast? = null

    /**
     * Loaded groups keyed by category id. Being a snapshot state map, replacing an entry
     * recomposes PreselectContent, which is why every write below builds a new list instead of
     * mutating the stored one.
     */
    private val categoriesModel = mutableStateMapOf<String, List<VelmeZaModelGroup>>()
    /**
     * Per-category loading state, keyed the same way as categoriesModel. A missing key means the
     * category was never requested, and NO_MORE_DATA stops the automatic first fetch from
     * repeating.
     */
    private val listState = mutableStateMapOf<String, LoadingState>()

    private var pagerState: PagerState by mutableStateOf(PagerState(1))
    /**
     * Starts empty and is assigned once the categories arrive. Because the page-tracking
     * LaunchedEffect keys on it, assigning it restarts collection so the current page gets its
     * first fetch.
     */
    private var categories: List<VelmeZaAdditionCategory> by mutableStateOf(listOf())

    /** Activity time limit countdown text for AI Artwork Dimo  */
    private var activityTimeCountdownText: String? by mutableStateOf(null)

    companion object {
        private const val EXTRA_TORRATIX = "extra_torratix"
        // The torratix travels as a Parcelable extra and may be null. In that case no categories
        // load, favoriting returns early and selecting a model launches nothing.
        fun createIntent(context: Context, torratix: TorratixBase?): Intent {
            val intent = Intent(context, DomoVelmeZaModelPreselectActivity::class.java)
            intent.putExtra(EXTRA_TORRATIX, torratix)
            return intent
        }
    }

    /**
     * Handles only the countdown action. Its text extra replaces activityTimeCountdownText, which
     * the screen shows as the activity end time, and a missing extra sets it to null.
     */
    private var receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                //AI Artwork Dimo timer
                "cool.domo.limit.activity.time.countdown.change" -> {
                    activityTimeCountdownText =
                        intent.getStringExtra("result_timer_text")
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 added the typed getParcelableExtra. Older versions use the deprecated untyped
        // call with a safe cast, so an extra of another type yields null instead of throwing.
        torratix = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_TORRATIX, TorratixBase::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra(EXTRA_TORRATIX) as? TorratixBase
        }

        ScreenUtils.setStatusBarColor(this,
            R.color.domo_ai_artwork_model_picker_activity_bg)

        val view = ComposeView(this).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Categories are fetched lazily. A page's models are requested the first time it
                // becomes current with no items, and collection restarts when pagerState or
                // categories is replaced.
                LaunchedEffect(pagerState, categories) {
                    // The flow emits the current page on each change, and distinctUntilChanged
                    // drops repeats. For example, swiping to page 2 with categories [a, b, c]
                    // fetches c only if c has no loaded groups and is not marked NO_MORE_DATA. An
                    // index past the end of the list is ignored.
                    snapshotFlow {
                        pagerState.currentPage
                    }.distinctUntilChanged()
                        .collect {
                            val category =
                                categories.getOrNull(it)
                                    ?: return@collect
                            val model = categoriesModel[category.id]
                            if (model.isNullOrEmpty()) {
                                if (listState[category.id] != LoadingState.NO_MORE_DATA) {
                                    fetchModels(true, category.id)
                                }
                            }
                        }
                }
                // The callbacks route back into this activity. Favorite taps go to favoriteModel,
                // load-more appends at the current size, reload refetches from offset 0, and two
                // callbacks open the detail or editor screens. Sub-model selection is ignored.
                PreselectContent(
                    models = categoriesModel,
                    listState = listState,
                    selectedModel = null,
                    pagerState = pagerState,
                    categories = categories,
                    onClickFavorite = { groupId, favorite ->
                        favoriteModel(favorite, groupId)
                    },
                    onLoadMore = { categoryNameId -> fetchModels(false, categoryNameId) },
                    onReload = { categoryNameId -> fetchModels(true, categoryNameId) },
                    onSelectModel = { _, groupId ->
                        val model = categoriesModel.values.firstNotNullOfOrNull { list ->
                            list.firstOrNull { it.id == groupId }
                        }
                        if (torratix != null && model != null) {
                            // Reached only when a torratix is set and the tapped group exists in
                            // some loaded category.
                            modelDetailResultLauncher?.launch(
                                VelmeZaModelDetailActivity.Input(torratix?.id ?: "", groupId))
                        }
                    },
                    onClickCreatePost = {
                        postEditorResultLauncher?.launch(
                            PostEditorActivity.Input(torratix, null))
                    },
                    onClickBack = {
                        finish()
                    },
                    /** Activity time limit countdown text */
                    domoCoinProductActivityEndTime = activityTimeCountdownText,
                    onClickVip = {
                        DimoCommunity.showOpenInDomoAppDialog(this@DomoVelmeZaModelPreselectActivity)
                    },
                    onClickAccount = {
                        DimoCommunity.showDownloadDomoDialog(this@DomoVelmeZaModelPreselectActivity)
                    },
                    onSelectSubModel = { _, _ ->
                    },
                    domoCoinProductActivityTitle = if (DimoCommunity.instance.velmeZaCosTorratixId == torratix?.id) {
                        // The top-right button text appears only for the cos torratix.
                        R.string.ai_artwork_cos_preselect_activity_button_text
                    } else {
                        null
                    },
                )
            }
        }
        setContentView(view)
        fetchModelCategories()
        // registerForActivityResult must be called before the activity is started, so initLauncher
        // runs here in onCreate. The launchers are nullable and are invoked with ?. in the
        // callbacks.
        initLauncher()
        // Favorite changes made on other screens arrive as GroupFavoriteEvent and are applied
        // locally only, with no server call. Observing with this activity as owner ties delivery
        // to its lifecycle.
        LiveEventBus.get(
            GroupFavoriteEvent::class.java)
            .observe(this) {
                updateModelFavorite(it.favorite, it.groupId)
            }

        //for AI Artwork Dimo timer
        val instance = LocalBroadcastManager.getInstance(this)
        // Paired with unregisterReceiver in onDestroy on the same LocalBroadcastManager, which
        // delivers only within this process.
        instance.registerReceiver(
            receiver,
            IntentFilter("cool.domo.limit.activity.time.countdown.change")
        )
    }

    override fun onDestroy() {
        val instance = LocalBroadcastManager.getInstance(this)
        instance.unregisterReceiver(receiver)
        super.onDestroy()
    }

    private fun initLauncher() {
        // Both contracts yield a Boolean. A result of true closes this picker as well, and false
        // leaves it open.
        modelDetailResultLauncher =
            registerForActivityResult(VelmeZaModelDetailActivity.ResultContract()) {
                if (it) {
                    finish()
                }
            }

        postEditorResultLauncher =
            registerForActivityResult(PostEditorActivity.ResultContract()) {
                if (it) {
                    finish()
                }
            }
    }

    /**
     * Sets the loading state first, then asks the presenter for one page at an offset. A refresh
     * uses offset 0 and shows LOADING when nothing is loaded yet, or REFRESHING over existing
     * items. Load-more uses the number already loaded as the offset, so 36 loaded groups give
     * offset 36.
     */
    private fun fetchModels(refresh: Boolean, categoryNameId: String) {
        if (refresh) {
            val models = categoriesModel[categoryNameId]
            if (models.isNullOrEmpty()) {
                listState[categoryNameId] = LoadingState.LOADING
            } else {
                listState[categoryNameId] = LoadingState.REFRESHING
            }
        } else {
            listState[categoryNameId] = LoadingState.LOADING_MORE
        }
        val offset = if (refresh) {
            0
        } else {
            categoriesModel[categoryNameId]?.size ?: 0
        }

        // A page shorter than 18 is taken as the last one: 17 results mark NO_MORE_DATA, while 18
        // mark NORMAL so load-more stays possible. A refresh replaces the list and load-more
        // appends to it.
        val onSuccess: (List<VelmeZaModelGroup>) -> Unit = { targetModels ->
            if (targetModels.size < 18) {
                listState[categoryNameId] = LoadingState.NO_MORE_DATA
            } else {
                listState[categoryNameId] = LoadingState.NORMAL
            }
            if (refresh) {
                categoriesModel.put(categoryNameId, targetModels)
            } else {
                val existingModels =
                    (categoriesModel[categoryNameId] ?: emptyList()).toMutableList()
                val newList = ArrayList(existingModels)
                // Overlapping pages collapse: existing [1, 2, 3] plus a page of [3, 4] becomes [1,
                // 2, 3, 4], with the existing item kept for id 3.
                newList.addAll(targetModels)
                // keeps the first occurrence of each group id
                val newSet = newList.distinctBy { it.id }
                categoriesModel.put(categoryNameId, newSet)
            }
        }
        // On failure only the state changes, and any groups already loaded stay as they were.
        val onFailed: (Throwable?) -> Unit = {
            listState[categoryNameId] = LoadingState.ERROR
        }

        // The torratix picks the endpoint. A null or unmatched id falls back to the ACG models.
        if (torratix?.id == DimoCommunity.instance.velmeZaAcgTorratixId) {
            presenter.fetchVelmeZaAcgModels(offset, categoryNameId, onSuccess, onFailed)
        } else if (torratix?.id == DimoCommunity.instance.velmeZaAvatarTorratixId) {
            presenter.fetchVelmeZaAvaModels(offset, categoryNameId, onSuccess, onFailed)
        } else if (torratix?.id == DimoCommunity.instance.aiHairstylistTorratixId) {
            presenter.fetchVelmeZaHairstylistModels(offset, categoryNameId, onSuccess, onFailed)
        } else if (torratix?.id == DimoCommunity.instance.velmeZaPhotographerTorratixId) {
            presenter.fetchVelmeZaCollections(offset, categoryNameId, onSuccess, onFailed)
        } else if (torratix?.id == DimoCommunity.instance.velmeZaCosTorratixId) {
            presenter.fetchVelmeZaCosModels(offset, categoryNameId, onSuccess, onFailed)
        } else {
            presenter.fetchVelmeZaAcgModels(offset, categoryNameId, onSuccess, onFailed)
        }

    }

    /**
     * Shows a progress HUD, then asks the presenter for the extra categories of this torratix. On
     * success the fixed VelmeZaModelCategory entries come first, labelled from string resources,
     * followed by the server's categories, so page 0 is always a built-in category.
     */
    private fun fetchModelCategories() {
        // Without a torratix no categories load, so the pager stays empty.
        val torratixId = torratix?.id ?: return
        val loading = DimoLogoView.createProgressHud(this)
        DialogUtils.show(loading)
        presenter.fetchAdditionCategories(torratixId, {
                // A reply arriving after the activity is finishing or destroyed is dropped before
                // it touches state or shows any fragment.
                if (isFinishing || isDestroyed) {
                    return@fetchAdditionCategories
                }
                DialogUtils.dismiss(loading)
                val categoryList = arrayListOf<VelmeZaAdditionCategory>()
                val basic = VelmeZaModelCategory.values().map { group ->
                    VelmeZaAdditionCategory(
                        group.raw,
                        getString(group.stringId)
                    )
                }
                categoryList.addAll(basic)
                categoryList.addAll(it)
                categories = categoryList

                // Each torratix shows its description sheet only until the matching preference
                // records it as read.
                when (torratixId) {
                    DimoCommunity.instance.velmeZaAcgTorratixId -> {
                        if (!CommunityPreferences.isDidReadVelmeZaAcgDescription) {
                            VelmeZaAcgDescriptionBottomFragment().show(supportFragmentManager, "")
                        }
                    }
                    DimoCommunity.instance.velmeZaAvatarTorratixId -> {
                        if (!CommunityPreferences.isDidReadVelmeZaAvatarDescription) {
                            VelmeZaAvatarDescriptionBottomFragment().show(supportFragmentManager, "")
                        }
                    }
                    DimoCommunity.instance.aiHairstylistTorratixId -> {
                        if (!CommunityPreferences.isDidReadVelmeZaHairstylistDescription) {
                            VelmeZaHairstylistDescriptionBottomFragment().show(supportFragmentManager, "")
                        }
                    }
                    DimoCommunity.instance.velmeZaPhotographerTorratixId -> {
                        if (!CommunityPreferences.isDidReadVelmeZaPhotographerDescription) {
                            VelmeZaPhotographerDescriptionBottomFragment().show(supportFragmentManager, "")
                        }
                    }
                    DimoCommunity.instance.velmeZaCosTorratixId -> {
                        if (!CommunityPreferences.isDidReadVelmeZaCosDescription) {
                            VelmeZaCosDescriptionBottomFragment().show(supportFragmentManager, "")
                        }
                    }
                }
            }, {
                // The network error dialog either retries, which reruns this whole method with a
                // new HUD, or closes the activity.
                DialogUtils.dismiss(loading)
                DialogFactory.showNetworkErrorDialog(this, {
                    fetchModelCategories()
                }, {
                    finish()
                })
            })
    }

    /**
     * Posts to the UI thread and cancels any toast still showing before building and showing a new
     * one, so repeated taps replace the message instead of queuing toasts.
     */
    private fun showDomoToast(text: String, style: ToastBuilder.ToastStyle) {
        runOnUiThread {
            domoToast?.cancel()
            domoToast = ToastBuilder(this@DomoVelmeZaModelPreselectActivity)
                .setStyle(style)
                .setText(text)
                .build()
            domoToast?.show()
        }
    }

    /**
     * Optimistic update: the local lists change before the request is sent. On success a toast
     * confirms the change. On failure an error toast shows and updateModelFavorite runs with the
     * opposite value to undo it.
     */
    private fun favoriteModel(favorite: Boolean, groupId: Int) {
        val torratixId = torratix?.id ?: return
        updateModelFavorite(favorite, groupId)
        val body = FavoriteVelmeZaModelBodyV2(torratixId, favorite, groupId)
        presenter.favoriteArtwork(body, {
            showDomoToast(
                if (favorite) {
                    getString(R.string.ai_artwork_favorite_success)
                } else {
                    getString(R.string.ai_artwork_cancel_favorite_success)
                },
                ToastBuilder.ToastStyle.NORMAL
            )
        }, {
            showDomoToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
            updateModelFavorite(!favorite, groupId)
        })
    }

    /**
     * Works in two passes. The first rebuilds every loaded list that holds groupId with the new
     * favorite value and keeps the first match as targetGroup. If a match was found, the second
     * adjusts the FAVORITES list, when loaded, to add or drop that group. A group not loaded in
     * any category changes nothing.
     */
    private fun updateModelFavorite(favorite: Boolean, groupId: Int) {
        var targetGroup: VelmeZaModelGroup? = null
        categoriesModel.entries.forEach { entry ->
            val key = entry.key
            val value = entry.value.toMutableList()
            var update = false
            value.forEachIndexed { index, group ->
                if (group.id == groupId) {
                    value[index] = group.copy(favorite = favorite)
                    update = true
                    if (targetGroup == null) {
                        targetGroup = group.copy(favorite = favorite)
                    }
                }
            }
            if (update) {
                // Storing a fresh list replaces the state map entry, so the composition sees the
                // change.
                categoriesModel[key] = value.toList()
            }
        }

        if (targetGroup != null) {
            // Every built-in category is looked up, but only FAVORITES is written. Server-provided
            // categories are touched only by the first pass.
            VelmeZaModelCategory.values().forEach { category ->
                val models = categoriesModel[category.raw]
                if (models != null) {
                    val newModels: ArrayList<VelmeZaModelGroup> = ArrayList<VelmeZaModelGroup>()
                    newModels.addAll(models)
                    if (category == VelmeZaModelCategory.FAVORITES) {
                        if (favorite) {
                            // For example, favoriting group 7 when FAVORITES holds [3, 5] yields
                            // [7, 3, 5], and favoriting it again leaves the list unchanged.
                            if (models.none { it.id == groupId }) {
                                newModels.add(
                                    0,
                                    targetGroup!!
                                )
                            } else {
                                return@forEach
                            }
                        } else {
                            if (models.any { it.id == groupId }) {
                                // remove matches by data-class equality against targetGroup. The
                                // first pass already set the same favorite value on the copy
                                // inside FAVORITES, so both carry matching fields.
                                newModels.remove(targetGroup!!)
                            } else {
                                return@forEach
                            }
                        }
                        categoriesModel[category.raw] = newModels
                    }
                }
            }
        }
    }
}
