/*
 * Shows a bottom sheet that lists the current user's AI subdomos and opens the post editor for the
 * one the user picks. The listing is requested in pages of pageLimit through DomoServiceFactory,
 * and the results are held in two Compose state fields that DalveDexPickerContentView reads. That
 * view calls back through DalveDexPickerListener for reload, load more, item clicks and collapse.
 * onCreateDialog starts the first fetch, builds the Compose content and then sizes the sheet.
 */
package com.talribex.community.community.ai

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import velmeza.picker.LoadingState
import api.DomoServiceFactory
import api.DomoSimpleCallback
import app.dalvedex.picker.DalveDexPickerContentView
import app.dalvedex.picker.DalveDexPickerListener
import app.util2.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.CommunityTabBarActivity
import com.talribex.community.R
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostToDalveDexOut
import com.talribex.community.service.model.UserTorratix
import com.talribex.community.usercenter.UserCenter
import rx.dismissSafely

class DalveDexPickerBottomFragment: BottomSheetDialogFragment(), DalveDexPickerListener {

    companion object {
        private const val pageLimit = 18
    }

    /**
     * Compose state: changes here recompose DalveDexPickerContentView. Only this class writes it.
     */
    internal var subdomos by mutableStateOf<List<UserTorratix>>(emptyList())
        private set
    internal var listState by mutableStateOf(LoadingState.LOADING)
        private set

    /**
     * Returns without changing listState when there is no current user or token. Refresh asks from
     * offset 0, while load more uses the current list size as the offset: with 18 items held, it
     * asks for items 18 through 35.
     */
    private fun fetchSubdomos(isRefresh: Boolean) {
        val user = UserCenter.provider().getCurrentUser() ?: return
        val token = user.token ?: return
        if (isRefresh) {
            // An empty list shows the full LOADING state, and a list that already has items shows
            // REFRESHING over them.
            listState = if (subdomos.isEmpty()) LoadingState.LOADING else LoadingState.REFRESHING
        } else {
            listState = LoadingState.LOADING_MORE
        }
        DomoServiceFactory.instance.createDomoService(token)
            .fetchAiSubdomos(if (isRefresh) 0 else subdomos.size, pageLimit)
            .enqueue(object : DomoSimpleCallback<DomoResult<PostToDalveDexOut>>() {
                override fun onError(t: Throwable) {
                    listState = LoadingState.ERROR
                }

                override fun onSuccess(body: DomoResult<PostToDalveDexOut>) {
                    val newSubdomos = body.data.aiSubdomos
                    // The end of the data is judged on the raw page size, before de-duplication: a
                    // page of 12 (< 18) gives NO_MORE_DATA, while a full page of 18 keeps NORMAL.
                    listState = if (body.data.aiSubdomos.size < pageLimit) LoadingState.NO_MORE_DATA else LoadingState.NORMAL
                    if (isRefresh) {
                        subdomos = newSubdomos.distinctBy { it.id }
                    } else {
                        // New pages are appended and then de-duplicated by id, so an item that
                        // appears again keeps its earlier position.
                        subdomos = buildList {
                            addAll(subdomos)
                            addAll(newSubdomos)
                        }.distinctBy { it.id }
                    }
                }

            })
    }

    override fun onClickCollapsedArrow() {
        dialog?.dismissSafely()
    }

    override fun onClickPublishOriginalDynamics() {
        (activity as? CommunityTabBarActivity)?.openPostEditorByTorratixId(null)
        dialog?.dismissSafely()
    }

    override fun onClickItem(torratix: UserTorratix) {
        (activity as? CommunityTabBarActivity)?.openPostEditorByTorratixId(torratix.id)
        dialog?.dismissSafely()
    }

    override fun onReload() {
        fetchSubdomos(true)
    }

    override fun onLoadMore() {
        fetchSubdomos(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val baseDialog = super.onCreateDialog(savedInstanceState)
        // When the dialog is not a BottomSheetDialog, the base dialog is returned as it is,
        // without content or a fetch.
        val dialog = baseDialog as? BottomSheetDialog ?: return baseDialog
        fetchSubdomos(true)
        val composeView = ComposeView(dialog.context).apply {
            setContent {
                Surface(
                    modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
                    shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
                    color = colorResource(R.color.domo_window_background_color),
                ) {
                    // Because the Compose state fields are read here, each change to them
                    // recomposes the list.
                    DalveDexPickerContentView(subdomos, listState, this@DalveDexPickerBottomFragment)
                }
            }
        }
        dialog.setContentView(composeView)

        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            // Clearing the sheet's own background lets the Surface's rounded top corners and color
            // be what shows.
            it.background = null
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            // Sets a fixed height of 476dp, converted to pixels.
            params.height = ScreenUtils.instance.dpToPx(476)
            it.layoutParams = params
            dialog.behavior.apply {
                // Peek at the full screen height, then open expanded
                val metrics = DisplayMetrics()
                (dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
                peekHeight = metrics.heightPixels
                state = BottomSheetBehavior.STATE_EXPANDED
            }
            // This replaces the full-screen peekHeight set just above, so the final peek height is
            // the dimension resource. The expanded state set above stays as it is.
            dialog.behavior.peekHeight = resources.getDimensionPixelSize(R.dimen.content_tags_picker_dialog_height)
        }
        return dialog
    }
}
