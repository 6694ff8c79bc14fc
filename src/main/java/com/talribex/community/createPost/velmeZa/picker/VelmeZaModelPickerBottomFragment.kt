/*
 * Shows a bottom sheet in which the user picks a model for the AI editor that hosts it. Once the
 * view exists it requests the extra categories and adds them after the built-in ones. The Compose
 * pager then loads a category's first page when its tab comes into view, and loads later pages or
 * reloads on request. Loaded groups and loading states live in Compose state maps, so each
 * response redraws the picker. Picking hands the model to the parent editor and closes the sheet.
 */
package com.talribex.community.createPost.velmeZa.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.google.accompanist.pager.rememberPagerState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.createPost.PostEditorViewModel
import com.talribex.community.createPost.velmeZa.fragment.VelmeZaConfigCommandFragment
import com.talribex.community.service.model.FavoriteVelmeZaModelBodyV2
import com.talribex.community.service.model.VelmeZaAdditionCategory
import com.talribex.community.service.model.VelmeZaModelCategory
import com.talribex.community.service.model.VelmeZaModelData
import com.talribex.community.service.model.VelmeZaModelGroup
import rx.dismissSafely
import velmeza.DomoVelmeZaModelPreselectPresenter
import velmeza.picker.LoadingState
import velmeza.picker.VelmeZaModelPicker
import velmeza.picker.VelmeZaModelPickerPresenter

/**
 * The AI editor's model choice: the community's models by category in [VelmeZaModelPicker], a page
 * loaded as it is shown; a group of several models shows them to pick from. The picked model goes to
 * the editor that shows the sheet ([VelmeZaConfigCommandFragment.onPickModel]).
 */
class VelmeZaModelPickerBottomFragment : BottomSheetDialogFragment() {
    private val presenter = VelmeZaModelPickerPresenter()
    /**
     * Maps a category id to the groups loaded so far; a missing key means no page has arrived yet,
     * and that is what triggers the first fetch.
     */
    private val models = mutableStateMapOf<String, List<VelmeZaModelGroup>>()
    private val listState = mutableStateMapOf<String, LoadingState>()
    /**
     * Stays empty until the category request in onViewCreated answers, so until then the pager has
     * no pages and nothing is fetched.
     */
    private var categories: List<VelmeZaAdditionCategory> by mutableStateOf(listOf())
    private var openGroupId: Int? by mutableStateOf(null)

    /**
     * Null when the parent fragment is of another type; then no model shows as selected, and a
     * pick only closes the sheet.
     */
    private val editor get() = parentFragment as? VelmeZaConfigCommandFragment<*>
    /**
     * Read from the activity's editor view model on each use; while it is null, fetching,
     * favoriting and the category request do nothing.
     */
    private val torratixId get() = ViewModelProvider(requireActivity())[PostEditorViewModel::class.java].torratixLiveData.value?.id

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val pagerState = rememberPagerState()
                LaunchedEffect(pagerState) {
                    // Emits whenever the current page or the category list changes. A tab whose
                    // first load failed is fetched again when it is revisited, while a tab that
                    // loaded an empty list is not.
                    snapshotFlow { categories.getOrNull(pagerState.currentPage) }.collect { category ->
                        if (category != null && models[category.id] == null) fetchModels(true, category.id)
                    }
                }
                // A group with exactly one model is picked at once; a group with none or several,
                // or one not found in the tab, only records its id in openGroupId. A sub-model is
                // looked up across every group of the tab, and an unknown id does nothing.
                VelmeZaModelPicker(
                    Modifier.height(480.dp).background(colorResource(R.color.domo_ai_artwork_model_picker_bg)),
                    models, listState, editor?.viewModel?.config?.selectedModel?.id, pagerState, categories,
                    onClickFavorite = ::favoriteModel,
                    onLoadMore = { fetchModels(false, it) },
                    onReload = { fetchModels(true, it) },
                    onSelectModel = { tabId, groupId ->
                        val group = models[tabId]?.firstOrNull { it.id == groupId }
                        if (group?.subModels?.size == 1) pick(group.subModels[0]) else openGroupId = groupId
                    },
                    onSelectSubModel = { tabId, id -> models[tabId]?.flatMap { it.subModels }?.firstOrNull { it.id == id }?.let(::pick) },
                    selectedSubModelId = openGroupId,
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val torratixId = torratixId ?: return
        // Without the additions (a failed request), the built-in categories still show.
        val show = { additions: List<VelmeZaAdditionCategory> ->
            if (isAdded) categories = VelmeZaModelCategory.values().map { VelmeZaAdditionCategory(it.raw, getString(it.stringId)) } + additions
        }
        // show checks isAdded because the answer can arrive after the sheet is gone, when
        // getString would throw.
        DomoVelmeZaModelPreselectPresenter().fetchAdditionCategories(torratixId, show) { show(emptyList()) }
    }

    private fun pick(model: VelmeZaModelData) {
        editor?.onPickModel(model)
        dialog?.dismissSafely()
    }

    /** Pages of the community's kind of models, as the preselect page loads them. */
    private fun fetchModels(refresh: Boolean, category: String) {
        val torratixId = torratixId ?: return
        listState[category] = if (refresh) LoadingState.LOADING else LoadingState.LOADING_MORE
        // A further page continues from the number of groups already held: with 40 groups in the
        // tab, the next request starts at offset 40. A reload starts at 0.
        val offset = if (refresh) 0 else models[category]?.size ?: 0
        // A page shorter than PAGE_SIZE marks the end of the category. A reload replaces the list;
        // a further page is appended, and any group whose id is already present is dropped in
        // favour of the earlier copy.
        val success: (List<VelmeZaModelGroup>) -> Unit = { page ->
            listState[category] = if (page.size < VelmeZaModelPickerPresenter.PAGE_SIZE) LoadingState.NO_MORE_DATA else LoadingState.NORMAL
            models[category] = if (refresh) page else (models[category].orEmpty() + page).distinctBy { it.id }
        }
        // On failure the loaded groups stay as they were and only the state turns to ERROR;
        // onReload then fetches again from offset 0.
        val failure: (Throwable) -> Unit = { listState[category] = LoadingState.ERROR }
        val community = DimoCommunity.instance
        // The torratixId chooses which list the presenter requests; an id matching none of the
        // community's ids gets the same list as velmeZaAcgTorratixId.
        when (torratixId) {
            community.velmeZaAcgTorratixId -> presenter.fetchVelmeZaAcgModels(offset, category, success, failure)
            community.velmeZaAvatarTorratixId -> presenter.fetchVelmeZaAvaModels(offset, category, success, failure)
            community.aiHairstylistTorratixId -> presenter.fetchVelmeZaHairstylistModels(offset, category, success, failure)
            community.velmeZaPhotographerTorratixId -> presenter.fetchCollections(offset, category, success, failure)
            community.velmeZaCosTorratixId -> presenter.fetchVelmeZaCosModels(offset, category, success, failure)
            else -> presenter.fetchVelmeZaAcgModels(offset, category, success, failure)
        }
    }

    private fun favoriteModel(groupId: Int, favorite: Boolean) {
        val torratixId = torratixId ?: return
        presenter.favoriteArtwork(FavoriteVelmeZaModelBodyV2(torratixId, favorite, groupId), {
            // The keys are copied first because each entry is rewritten inside the loop. Every
            // loaded category holding this group id gets a copy with the new flag, and a failed
            // request changes nothing.
            models.keys.toList().forEach { key -> models[key] = models[key].orEmpty().map { if (it.id == groupId) it.copy(favorite = favorite) else it } }
        }, {})
    }
}
