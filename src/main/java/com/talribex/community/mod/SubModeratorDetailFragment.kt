/*
 * Builds a Compose screen inside a fragment for viewing and editing one sub-moderator's permission
 * set in a torratix, then sends that set either as a permission update or as an invitation. The
 * navigation argument actionType picks the mode: manage loads the existing permissions through
 * SubModeratorRepository, while invite starts from
 * TorratixModeratorPermissionType.contentPermissions. selectedPermissions, pageState,
 * torratixModerator and statusExpireAt are Compose state, so any change made by the fetch
 * callbacks or the listener methods recomposes the screen built in onCreateView.
 * onClickCurrentButton turns the selection into six flags and sends them while a loading dialog is
 * open.
 */
package com.talribex.community.mod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.navArgs
import analytics3.PageState
import app.common.compose.CommonNetworkErrorView
import app.common.compose.clickable
import app.common.compose.domoLoadingView
import app.community.mod.SubModeratorPermissionListener
import app.community.mod.SubModeratorRepository
import app.community.mod.renderDetailContent
import app.permission.ToastBuilder
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.common.NavigationFragment
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.custom.OnlyTipsDialogContentView
import com.talribex.community.service.model.InviteSubModerator
import com.talribex.community.service.model.ModeratorStatus
import com.talribex.community.service.model.SubModeratorDetailActionType
import com.talribex.community.service.model.SubModeratorPermissions
import com.talribex.community.service.model.TorratixModerator
import com.talribex.community.service.model.TorratixModeratorPermissionType
import com.talribex.community.service.model.UpdateSubModeratorPermission
import rx.DialogUtils
import java.util.Date

/**
 * Shows a sub-moderator's permissions and lets them be updated (manage) or sent with an invitation (invite).
 */
class SubModeratorDetailFragment : NavigationFragment(), SubModeratorPermissionListener {

    /**
     * Typed navigation arguments; torratixId, torratixModerator, actionType and statusExpireAt are
     * read here, and torratixModerator.uid identifies whose permissions are fetched or sent.
     */
    internal val args: SubModeratorDetailFragmentArgs by navArgs()

    /**
     * The list is always replaced with a new one and never mutated in place, so each assignment is
     * seen by Compose and recomposes the detail content.
     */
    private var selectedPermissions by mutableStateOf(listOf<TorratixModeratorPermissionType>())

    /**
     * Created with the fragment and used for the fetch, update and invite requests.
     */
    private val presenter = SubModeratorRepository()

    /**
     * Holds the last toast built by showToast so the next call can cancel it first.
     */
    private var toast: Toast? = null

    /**
     * Chooses the body under the header: spinner, network error view or detail content.
     */
    private var pageState by mutableStateOf(PageState.NORMAL)

    /**
     * Set from the navigation argument in onViewCreated; a PENDING status dims the invite button
     * and blocks repeat invitations.
     */
    internal var torratixModerator: TorratixModerator? by mutableStateOf(null)
    /**
     * Stays null unless a nonzero expiry time was passed in the arguments.
     */
    internal var statusExpireAt: Date? by mutableStateOf(null)

    /**
     * Used in manage mode to load the current permissions. The page shows the spinner until a
     * callback moves it to NORMAL or ERROR; a null result on success leaves the current selection
     * as it was.
     */
    internal fun fetchSubModeratorInfo() {
        pageState = PageState.LOADING
        presenter.searchNewModerator(
            torratixId = args.torratixId,
            moderatorId = args.torratixModerator.uid,
            onSuccess = { torraTixPermissionIDs ->
                pageState = PageState.NORMAL
                torraTixPermissionIDs?.let {
                    // The returned IDs are converted to enum types, and these replace the whole
                    // selection rather than merging with it.
                    selectedPermissions = it.torratixModeratorPermissionTypes()
                }
            },
            onError = { _, error, code ->
                pageState = PageState.ERROR

                context?.let {
                    // The toast is shown only while a context is attached, but the page moves to
                    // ERROR either way.
                    ToastBuilder(it)
                        .setText(
                            if (code == 403) {
                                // A 403 response gets its own permission-required message instead
                                // of the server's error text.
                                getString(R.string.domo_master_mod_permission_required)
                            } else {
                                // Any other code uses the error's localized description, falling
                                // back to the generic network message when error or its
                                // description is null.
                                error?.localizedDescription(it) ?: getString(R.string.common_error_network)
                            },
                        )
                        .setStyle(ToastBuilder.ToastStyle.ERROR)
                        .show()
                }
            },
        )
    }

    /**
     * Chooses between update and invite from the given type, not from args.actionType, and does
     * nothing when the fragment has no context. Each branch hands the loading dialog and this
     * fragment to its callback builders.
     */
    internal fun onClickCurrentButton(type: SubModeratorDetailActionType) {
        context?.let {
            // An invitation that is still pending cannot be sent again
            if (args.actionType == SubModeratorDetailActionType.INVITE &&
                torratixModerator?.status == ModeratorStatus.PENDING
            ) {
                // The early return comes before the loading dialog is created, so no dialog is
                // opened for a blocked tap.
                return
            }
            // Shown before the request starts; it is not dismissed here but passed to the
            // callbacks.
            val loadingDialog = DomoLoadingView.LoadingDialogFactory.createDialog(it)
            DialogUtils.show(loadingDialog)
            when (type) {
                // The six flags are positional, so their order must match SubModeratorPermissions'
                // parameters, and a selected type outside these six is not sent. Example: a
                // selection of [TOPICS, TAGS] sends false, true, false, false, false, true.
                SubModeratorDetailActionType.MANAGE -> presenter.updateSubModeratorPermission(
                    updateSubModeratorPermission = UpdateSubModeratorPermission(
                        args.torratixId,
                        args.torratixModerator.uid,
                        SubModeratorPermissions(
                            selectedPermissions.contains(TorratixModeratorPermissionType.INFORMATION),
                            selectedPermissions.contains(TorratixModeratorPermissionType.TOPICS),
                            selectedPermissions.contains(TorratixModeratorPermissionType.POST_TYPE),
                            selectedPermissions.contains(TorratixModeratorPermissionType.RULES),
                            selectedPermissions.contains(TorratixModeratorPermissionType.MOD_CENTER),
                            selectedPermissions.contains(TorratixModeratorPermissionType.TAGS),
                        ),
                    ),
                    onSuccess = updateSuccessCallback(
                        loadingDialog,
                        this@SubModeratorDetailFragment,
                    ),
                    onError = updateErrorCallback(
                        loadingDialog,
                        this@SubModeratorDetailFragment,
                    ),
                )

                // Builds the same six flags as the manage branch; only the request and callbacks
                // differ, and the error callback also receives the context.
                SubModeratorDetailActionType.INVITE -> presenter.inviteSubModerator(
                    inviteSubModerator = InviteSubModerator(
                        args.torratixId,
                        args.torratixModerator.uid,
                        SubModeratorPermissions(
                            selectedPermissions.contains(TorratixModeratorPermissionType.INFORMATION),
                            selectedPermissions.contains(TorratixModeratorPermissionType.TOPICS),
                            selectedPermissions.contains(TorratixModeratorPermissionType.POST_TYPE),
                            selectedPermissions.contains(TorratixModeratorPermissionType.RULES),
                            selectedPermissions.contains(TorratixModeratorPermissionType.MOD_CENTER),
                            selectedPermissions.contains(TorratixModeratorPermissionType.TAGS),
                        ),
                    ),
                    onSuccess = inviteSuccessCallback(
                        loadingView = loadingDialog,
                        fragment = this@SubModeratorDetailFragment,
                    ),
                    onError = inviteErrorCallback(
                        loadingView = loadingDialog,
                        fragment = this@SubModeratorDetailFragment,
                        context = it,
                    ),
                )
            }
        }
    }

    /**
     * Confirmation dialog after an invitation; its one button only closes it.
     */
    internal fun showInviteSuccessTipsDialog() {
        context?.let {
            val contentView = OnlyTipsDialogContentView(it).apply {
                setTitle(getString(R.string.domo_invite_success))
                setMessage(getString(R.string.invite_sub_moderator_tips_dialog_message))
                confirmButton.text = getString(R.string.i_know)
            }
            DialogUtils.createDialog(it, contentView).apply {
                // Inside apply, this is the new dialog, so the button dismisses exactly this
                // instance.
                contentView.confirmButton.setOnClickListener { DialogUtils.dismiss(this) }
                DialogUtils.show(this)
            }
        }
    }

    /**
     * Cancels any toast still showing before building the new one, so rapid calls replace the
     * message instead of stacking several.
     */
    internal fun showToast(@StringRes messageId: Int, style: ToastBuilder.ToastStyle) {
        context?.let {
            toast?.cancel()
            toast = ToastBuilder(it)
                .setStyle(style)
                .setText(getString(messageId))
                .build()
            toast?.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The whole screen is Compose content; the view itself is also handed to the back click
        // callback.
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // The status bar inset is converted from pixels to dp with the current density and
            // used as top padding, so the header sits below the status bar.
            val statusBarHeight = with(LocalDensity.current) {
                WindowInsets.statusBars.getTop(this).toDp()
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.domo_window_background_color))
                    .padding(top = statusBarHeight),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A 44dp header row with the back icon at the start and the action button at the
                // end.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.back),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .size(28.dp)
                            .clickable(
                                onClick = backClickCallback(composeView),
                            ),
                    )
                    val saveButtonBgColor: Int
                    val saveButtonTextId: Int
                    val saveButtonTextColor: Int
                    // Button colors and label depend on the mode. In invite mode a PENDING
                    // moderator gets dimmed colors and the inviting label, which matches the early
                    // return in onClickCurrentButton. Since torratixModerator is state, the button
                    // updates when that status changes.
                    when (args.actionType) {
                        SubModeratorDetailActionType.MANAGE -> {
                            saveButtonBgColor = R.color.domo_static_green
                            saveButtonTextId = R.string.save
                            saveButtonTextColor = android.R.color.white
                        }

                        SubModeratorDetailActionType.INVITE -> {
                            if (
                                torratixModerator?.status == ModeratorStatus.PENDING
                            ) {
                                saveButtonBgColor = R.color.domo_static_green_with_alpha_40
                                saveButtonTextId = R.string.domo_inviting
                                saveButtonTextColor = R.color.domo_white_with_alpha_40
                            } else {
                                saveButtonBgColor = R.color.domo_static_green
                                saveButtonTextId = R.string.domo_invite
                                saveButtonTextColor = android.R.color.white
                            }
                        }
                    }
                    // A styled Text used as the action button; its click goes through
                    // saveClickCallback with this fragment.
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .background(
                                color = colorResource(id = saveButtonBgColor),
                                shape = RoundedCornerShape(size = 14.dp),
                            )
                            .clickable(onClick = saveClickCallback(this@SubModeratorDetailFragment))
                            .padding(
                                horizontal = 12.dp,
                                vertical = 4.dp,
                            ),
                        text = stringResource(
                            id = saveButtonTextId,
                        ),
                        color = colorResource(id = saveButtonTextColor),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                // EMPTY renders the same detail content as NORMAL; any other state renders nothing
                // below the header.
                when (pageState) {
                    PageState.NORMAL,
                    PageState.EMPTY,
                    ->
                        renderDetailContent(
                            listener = this@SubModeratorDetailFragment,
                            torratixModerator = torratixModerator,
                            selectedPermissions = selectedPermissions,
                            statusExpireAt = statusExpireAt,
                        )

                    // The error view fills the remaining height through weight, and its retry goes
                    // through retryCallback with this fragment.
                    PageState.ERROR ->
                        CommonNetworkErrorView(
                            modifier = Modifier
                                .weight(1f)
                                .padding(top = 116.dp),
                            retryCallback(this@SubModeratorDetailFragment),
                        )

                    // The spinner is centered in the height left below the header.
                    PageState.LOADING ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            contentAlignment = Alignment.Center,
                        ) {
                            domoLoadingView()
                        }

                    else -> {}
                }
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initial state is set only when isRestored is false. In manage mode the saved permissions
        // are fetched; in invite mode the selection starts from the content preset without any
        // request.
        if (!isRestored) {
            when (args.actionType) {
                SubModeratorDetailActionType.MANAGE -> {
                    fetchSubModeratorInfo()
                }
                SubModeratorDetailActionType.INVITE -> {
                    selectedPermissions = TorratixModeratorPermissionType.contentPermissions
                }
            }
            // Set in both modes. In manage mode it runs right after the fetch starts, and the
            // fetch callbacks never change it.
            torratixModerator = args.torratixModerator
            // A value of 0 means no expiry and leaves statusExpireAt null. Any other value is read
            // as milliseconds since the epoch.
            if (args.statusExpireAt != 0L) {
                this@SubModeratorDetailFragment.statusExpireAt = Date(args.statusExpireAt)
            }
        }
    }

    /**
     * Opens the user summary in the child fragment manager, and does nothing while
     * torratixModerator is null.
     */
    override fun onClickUserInfo() {
        torratixModerator?.let {
            DomoNavigator.showUserSummaryDialog(childFragmentManager, it.uid)
        }
    }

    /**
     * Toggles one permission. Example: with [INFORMATION, TOPICS] selected, tapping TOPICS gives
     * [INFORMATION], and tapping RULES instead gives [INFORMATION, TOPICS, RULES]. toMutableSet
     * keeps insertion order, so new items go to the end.
     */
    override fun onClickPermissionItem(permission: TorratixModeratorPermissionType) {
        val newSet = selectedPermissions.toMutableSet()
        if (selectedPermissions.contains(permission)) {
            newSet.remove(permission)
        } else {
            newSet.add(permission)
        }
        this@SubModeratorDetailFragment.selectedPermissions = newSet.toList()
    }

    /**
     * Adds or removes a whole group in one state change. Through the set, adding already selected
     * items or removing unselected ones has no effect. Example: [RULES] with [RULES, TAGS] and
     * beSelected true gives [RULES, TAGS].
     */
    override fun onClickBulkSelect(permissions: List<TorratixModeratorPermissionType>, beSelected: Boolean) {
        val newSet = selectedPermissions.toMutableSet()
        if (beSelected) {
            newSet.addAll(permissions)
        } else {
            newSet.removeAll(permissions)
        }
        this@SubModeratorDetailFragment.selectedPermissions = newSet.toList()
    }
}
