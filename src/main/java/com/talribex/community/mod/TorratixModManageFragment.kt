/*
 * Shows and manages one community's moderator list. The fragment loads a TorratixModerators
 * snapshot through a TorratixModeratorManager and keeps it, together with a PageState, in Compose
 * state. It then renders a top bar above a loading, error or content view chosen by that state.
 * Taps from the bar and the content view come back through the SubModeratorActionListener
 * overrides, and each tap runs a request on the manager, usually behind a blocking loading dialog.
 * On success the snapshot is rebuilt (filtered, reordered or extended) and EMPTY versus NORMAL is
 * recomputed; on failure a network-error toast appears. onViewCreated must create the manager
 * before any request runs.
 */
package com.talribex.community.mod

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.common.NavigationFragment
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.custom.OnlyTipsDialogContentView
import com.talribex.community.toAddSubModeratorSearch
import com.talribex.community.toSubModeratorDetail
import com.talribex.community.service.model.CancelSubModeratorInvitation
import com.talribex.community.service.model.DeleteSubModeratorIn
import com.talribex.community.service.model.MoveSubModeratorToTopIn
import com.talribex.community.service.model.ResignSubModerator
import com.talribex.community.service.model.SubModeratorDetailActionType
import com.talribex.community.service.model.TorratixModerators
import com.talribex.community.web.DomoWebActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import analytics3.PageState
import app.common.compose.CommonNetworkErrorView
import app.common.compose.DomoTopAppBar
import app.common.compose.domoLoadingView
import app.community.mod.SubModeratorActionListener
import app.community.mod.SubModeratorMenuItem
import app.community.mod.TorratixModeratorManager
import app.community.mod.TorratixModManageContentView
import app.domo.usercenter.LinkUrls
import app.events.TorratixModeratorEvent
import app.permission.DialogFactory
import app.permission.ToastBuilder
import app.posts.findNavControllerOrNull
import rx.DialogUtils

/**
 * Acts as its own listener, so both DomoTopAppBar and TorratixModManageContentView call back into
 * the overrides below rather than into separate handler objects.
 */
class TorratixModManageFragment : NavigationFragment(), SubModeratorActionListener {
    private val args by navArgs<TorratixModManageFragmentArgs>()
    /**
     * Assigned in onViewCreated from the navigation argument; every request method dereferences
     * it, so none of them may run before the view has been created.
     */
    private lateinit var presenter: TorratixModeratorManager
    /**
     * Holds the last toast so showToast can cancel it before building the next one, which keeps at
     * most one of this fragment's toasts on screen.
     */
    private var toast: Toast? = null
    /**
     * Compose state read inside setContent, so assigning it switches the body between the loading,
     * error and content views without any manual redraw.
     */
    private var pageState by mutableStateOf(PageState.NORMAL)
    /**
     * Null until the first fetch succeeds; every change assigns a whole new object instead of
     * mutating the old one, so the composition sees each update.
     */
    private var moderators by mutableStateOf<TorratixModerators?>(null)
    /**
     * Builds a single-button tips dialog quoting the sub-moderator cap, and returns without
     * showing anything when there is no context or no data has loaded yet.
     */
    private fun showSubModeratorLimitTipsDialog() {
        val ctx = context ?: return
        val maxSubModeratorCount = moderators?.maxSubModeratorCount ?: return
        val view = OnlyTipsDialogContentView(ctx)
        view.setTitle(getString(R.string.sub_moderator_limit_tips_dialog_title))
        view.setMessage(getString(R.string.sub_moderator_limit_tips_dialog_message, maxSubModeratorCount))
        view.confirmButton.text = getString(R.string.i_know)
        val dialog = DialogUtils.createDialog(ctx, view)
        view.confirmButton.setOnClickListener {
            DialogUtils.dismiss(dialog)
        }
        DialogUtils.show(dialog)

    }

    /**
     * Sets LOADING first, then on success stores the snapshot and picks EMPTY only when the
     * sub-moderator list is known to be empty. A null snapshot makes the comparison false, so the
     * page stays NORMAL. On failure the page turns to ERROR, whose retry button calls this method
     * again.
     */
    private fun fetchData() {
        pageState = PageState.LOADING
        presenter.fetchModerators({
            moderators = it
            pageState =
                if (moderators?.subModerators?.isEmpty() == true) PageState.EMPTY else PageState.NORMAL
        }, {
            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            pageState = PageState.ERROR
        })
    }

    override fun onClickAddSubModerator() {
        // Compares the current count with the cap: with 5 of 5 the limit dialog shows, while 4 of
        // 5 opens the add search. Before data loads both sides fall back to 0, so the limit branch
        // is taken and the dialog method returns silently, making the tap do nothing.
        if ((moderators?.subModerators?.size
                ?: 0) >= (moderators?.maxSubModeratorCount
                ?: 0)
        ) {
            showSubModeratorLimitTipsDialog()
            return
        }
        val navController = findNavControllerOrNull() ?: return
        navController.toAddSubModeratorSearch(args.torratixId)
    }

    /**
     * Dispatches one row's menu action. Remove and leave first go through a confirmation dialog,
     * and the other actions run at once. Without a context the tap is ignored entirely.
     */
    override fun onClickMenuItem(uid: Int, menuItem: SubModeratorMenuItem) {
        val ctx = context ?: return
        when (menuItem) {
            SubModeratorMenuItem.STICKY -> {
                stickySubModerator(uid)
            }
            SubModeratorMenuItem.TRANSFER -> {
                // The loading dialog blocks the page while the check runs and is dismissed in both
                // the success and the failure callback.
                val alert = DomoLoadingView.createDialog(ctx)
                DialogUtils.show(alert)
                presenter.searchNewModerator({ user, _ ->
                    DialogUtils.dismiss(alert)
                    // Only the head moderator hands the community on: the search page finds the heir.
                    if (user?.isMaster == true) {
                        findNavControllerOrNull()?.navigate(
                            R.id.transfer_moderator_search_fragment,
                            TransferModeratorSearchFragmentArgs(args.torratixId).toBundle(),
                        )
                    }
                }, {
                    DialogUtils.dismiss(alert)
                    showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
                })
            }
            SubModeratorMenuItem.REMOVE -> {
                // Confirmation dialog: only the positive button sends the delete request, and the
                // empty negative handler just lets the dialog close.
                val dialog = DialogFactory.createDialogBuilder(ctx)
                    .setTitle(R.string.domo_tips)
                    .setMessage(R.string.tips_remove_sub_moderator_dialog_message)
                    .setPositiveButton(R.string.domo_remove) { _, _ ->
                        deleteSubModerator(uid)
                    }
                    .setNegativeButton(R.string.domo_cancel) { _, _ ->
                    }
                    .create()
                // Button colours are set in the show listener because getButton has no button to
                // return before the dialog is shown. The red positive button marks the action as
                // destructive.
                dialog.setOnShowListener {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(
                        ContextCompat.getColor(
                            ctx,
                            R.color.domo_red_dot
                        )
                    )
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(
                        ContextCompat.getColor(ctx, R.color.domo_primary_text_color)
                    )
                }
                DialogUtils.show(dialog)
            }

            SubModeratorMenuItem.PERMISSION_MANAGEMENT -> {
                // Looks up the row in the current snapshot; if the uid is no longer present, the
                // tap does nothing instead of navigating with stale data.
                val subModerator = moderators?.subModerators?.find { it.uid == uid } ?: return
                val navController = findNavControllerOrNull() ?: return
                navController.toSubModeratorDetail(
                    args.torratixId,
                    subModerator,
                    SubModeratorDetailActionType.MANAGE
                )
            }
            SubModeratorMenuItem.LEAVE -> {
                // Uses the same confirmation and colouring pattern as REMOVE, but resigns the
                // current user rather than acting on the tapped uid.
                val dialog = DialogFactory.createDialogBuilder(ctx)
                    .setTitle(R.string.domo_tips)
                    .setMessage(R.string.tips_resign_sub_moderator_dialog_message)
                    .setPositiveButton(R.string.leave) { _, _ ->
                        resignSubModerator()
                    }
                    .setNegativeButton(R.string.domo_cancel) { _, _ ->
                    }
                    .create()
                dialog.setOnShowListener {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(
                        ContextCompat.getColor(
                            ctx,
                            R.color.domo_red_dot
                        )
                    )
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(
                        ContextCompat.getColor(ctx, R.color.domo_primary_text_color)
                    )
                }
                DialogUtils.show(dialog)
            }

            SubModeratorMenuItem.REVOKE_INVITE -> {
                cancelSubModeratorInvitation(uid)
            }

            else -> {}
        }
    }

    /**
     * The help icon in the top bar opens the moderator rules page inside the in-app web activity.
     */
    override fun onClickRightIcon() {
        val ctx = context ?: return
        ctx.startActivity(DomoWebActivity.createIntent(ctx, LinkUrls.MODERATOR_URI.toString()))
    }

    /**
     * On success the page is left through navigateUp rather than refreshed; on failure the page
     * stays and only a toast appears.
     */
    private fun resignSubModerator() {
        val ctx = context ?: return
        val alert = DomoLoadingView.createDialog(ctx)
        DialogUtils.show(alert)
        presenter.resignModerator(
            ResignSubModerator(args.torratixId), {
                DialogUtils.dismiss(alert)
                findNavControllerOrNull()?.navigateUp()
            }, {
                DialogUtils.dismiss(alert)
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            }
        )
    }

    /**
     * Drops the row locally once the server accepts the request. For example, uids [3, 7, 9] with
     * 7 revoked become [3, 9], while tips, masters and both counts are copied unchanged.
     */
    private fun cancelSubModeratorInvitation(uid: Int) {
        val ctx = context ?: return
        val alert = DomoLoadingView.createDialog(ctx)
        DialogUtils.show(alert)
        presenter.revokeInvitation(CancelSubModeratorInvitation(args.torratixId, uid), {
            DialogUtils.dismiss(alert)
            // A new TorratixModerators is assigned rather than editing the list in place, because
            // only reassigning the state property makes the Compose content recompose.
            moderators?.let { moderators ->
                this.moderators = TorratixModerators(
                    moderators.tips,
                    moderators._masterModerators,
                    moderators.subModerators.filter { it.uid != uid },
                    moderators.remainingNewSubModeratorCount,
                    moderators.maxSubModeratorCount
                )
            }
            // Recomputed after the rebuild so that revoking the last entry flips the page to
            // EMPTY.
            pageState =
                if (moderators?.subModerators?.isEmpty() == true) PageState.EMPTY else PageState.NORMAL
        }, {
            DialogUtils.dismiss(alert)
            showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
        })
    }

    /**
     * Follows the same local-update path as revoking an invitation, and is reached only from the
     * REMOVE confirmation button.
     */
    private fun deleteSubModerator(uid: Int) {
        val ctx = context ?: return
        val alert = DomoLoadingView.createDialog(ctx)
        DialogUtils.show(alert)
        presenter.deleteSubModerator(
            DeleteSubModeratorIn(args.torratixId, uid),
            {
                DialogUtils.dismiss(alert)
                moderators?.let { moderators ->
                    this.moderators = TorratixModerators(
                        moderators.tips,
                        moderators._masterModerators,
                        moderators.subModerators.filter { it.uid != uid },
                        moderators.remainingNewSubModeratorCount,
                        moderators.maxSubModeratorCount
                    )
                }
                pageState =
                    if (moderators?.subModerators?.isEmpty() == true) PageState.EMPTY else PageState.NORMAL
            },
            {
                DialogUtils.dismiss(alert)
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            }
        )
    }

    /**
     * Returns a ComposeView whose content reads pageState and moderators, so any reassignment of
     * either redraws the matching branch.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The top padding equals the status-bar inset converted from pixels to dp with the
                // current density, which keeps the app bar clear of the status bar.
                Column(modifier = Modifier.padding(top = with(LocalDensity.current) {
                    WindowInsets.statusBars.getTop(this).toDp()
                })) {
                    DomoTopAppBar(
                        title = stringResource(R.string.moderator),
                        backgroundColor = R.color.domo_background,
                        rightIconRes = R.drawable.manager_center_help_icon,
                        listener = this@TorratixModManageFragment,
                    )
                    // Each branch's body takes weight 1, so it fills whatever height the app bar
                    // leaves in the column.
                    when (pageState) {
                        PageState.LOADING -> {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1F),
                                contentAlignment = Alignment.Center
                            ) {
                                domoLoadingView()
                            }
                        }

                        PageState.ERROR -> {
                            CommonNetworkErrorView(
                                modifier = Modifier
                                    .weight(1F)
                                    .padding(top = 116.dp),
                                onClickButton = {
                                    fetchData()
                                }
                            )
                        }

                        // EMPTY still shows the content view with its tips and head moderators,
                        // and only the sub-moderator section is hidden.
                        PageState.EMPTY, PageState.NORMAL -> {
                            TorratixModManageContentView(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                description = moderators?.tips,
                                maxSubModerators = moderators?.maxSubModeratorCount,
                                masterModerators = moderators?.acceptedMasterModerators ?: listOf(),
                                subModerators = moderators?.subModerators ?: listOf(),
                                listener = this@TorratixModManageFragment,
                                hideSubModerators = pageState == PageState.EMPTY
                            )
                        }
                    }

                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The manager is created before the restore check, so a restored view also gets a fresh
        // instance even though it skips the fetch.
        presenter = TorratixModeratorManager(args.torratixId)
        // A restored view keeps the loaded data and the observer below, which lives as long as
        // the fragment.
        if (isRestored) return
        fetchData()
        // The observer is bound to the fragment's lifecycle. An incoming moderator is appended to
        // the end of the list only when contains finds no equal entry, so a repeated event adds
        // nothing. Events that arrive before the first load succeeds are ignored because
        // moderators is still null.
        LiveEventBus.get(TorratixModeratorEvent::class.java).observe(this) {
            moderators?.let { moderators ->
                if (!moderators.subModerators.contains(it.torratixModerator)) {
                    this.moderators = TorratixModerators(
                        moderators.tips,
                        moderators._masterModerators,
                        moderators.subModerators.toMutableList().apply {
                            add(it.torratixModerator)
                        },
                        moderators.remainingNewSubModeratorCount + 1,
                        moderators.maxSubModeratorCount
                    )
                    // The list has just grown by one, so this check normally lands on NORMAL and
                    // moves the page out of EMPTY.
                    pageState =
                        if (this.moderators?.subModerators?.isEmpty() == true) PageState.EMPTY else PageState.NORMAL
                }
            }
        }
    }

    override fun onClickBackButton() {
        findNavControllerOrNull()?.navigateUp()
    }

    /**
     * Opens the tapped user's summary as a dialog owned by this fragment's child fragment manager.
     */
    override fun onClickModeratorItem(uid: Int) {
        DomoNavigator.showUserSummaryDialog(childFragmentManager, uid)
    }

    /**
     * Resolves the string resource only when a context is present, so a call made after the
     * fragment has detached shows nothing.
     */
    private fun showToast(@StringRes stringRes: Int, style: ToastBuilder.ToastStyle) {
        val ctx = context ?: return
        toast?.cancel()
        toast = ToastBuilder(ctx).setStyle(style).setText(getString(stringRes))
            .build()
        toast?.show()
    }

    /**
     * Moves the chosen row to the front locally. sortedByDescending puts true before false, and
     * the stable sort keeps the other rows in their order, so [A, B, C] with C pinned becomes [C,
     * A, B]. The page state is left alone because the list size does not change.
     */
    private fun stickySubModerator(uid: Int) {
        val ctx = context ?: return
        val alert = DomoLoadingView.Companion.createDialog(ctx)
        DialogUtils.show(alert)
        presenter.moveSubModeratorToTop(
            MoveSubModeratorToTopIn(args.torratixId, uid),
            {
                DialogUtils.dismiss(alert)
                moderators?.let { moderators ->
                    this.moderators = TorratixModerators(
                        moderators.tips,
                        moderators._masterModerators,
                        moderators.subModerators.sortedByDescending { it.uid == uid },
                        moderators.remainingNewSubModeratorCount,
                        moderators.maxSubModeratorCount
                    )
                }
            },
            {
                DialogUtils.dismiss(alert)
                showToast(R.string.common_error_network, ToastBuilder.ToastStyle.ERROR)
            }
        )
    }


}
