/*
 * Lets a moderator type a user id on a Compose search screen and asks SubModeratorSearchRepository
 * whether that user can join the community named in the navigation arguments. The typed text lives
 * in Compose state on the fragment, so the field recomposes on every change. Cancel pops the
 * navigation stack. A found user goes to onFound. Subclasses override onFound, torratixId and
 * isMaster to reuse the screen for another flow.
 */
package com.talribex.community.mod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.community.mod.ModeratorSearchContentView
import app.community.mod.SubModeratorSearchRepository
import app.permission.ToastBuilder
import com.talribex.community.R
import com.talribex.community.service.model.SearchNewModeratorIn
import com.talribex.community.service.model.SearchNewModeratorUserDetailOut
import com.talribex.community.service.model.SubModeratorDetailActionType
import com.talribex.community.service.model.TorratixModerator
import com.talribex.community.toSubModeratorDetail

/**
 * Searches a user by id to invite as a sub-moderator; a found user opens the sub-moderator
 * detail page in invite mode. TransferModeratorSearchFragment searches the head moderator's heir.
 */
open class AddSubModeratorSearchFragment : Fragment() {
    /**
     * Lazy, because arguments can only be read once the fragment has them. Open, so a subclass can
     * read its own args class instead.
     */
    protected open val torratixId: String by lazy { AddSubModeratorSearchFragmentArgs.fromBundle(requireArguments()).torratixId }
    protected open val isMaster = false
    /**
     * Compose state: each write from onValueChange recomposes the field with the new text.
     */
    private var value by mutableStateOf("")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                ModeratorSearchContentView(
                    onClickSearch = { search(it) },
                    onClickCancel = { findNavController().navigateUp() },
                    searchViewHint = stringResource(R.string.moderator_search_hint),
                    value = value,
                    onValueChange = { value = it }
                )
            }
        }

    private fun search(userId: String) {
        // Blank input sends no request. Otherwise the id is trimmed before sending, so "  42 "
        // searches "42".
        if (userId.isBlank()) return
        // Success checks isAdded because the reply may arrive after the fragment has left the
        // screen, when navigating would fail. Failure uses context?.let for the same reason and
        // shows the same not-found toast whatever the error.
        SubModeratorSearchRepository().searchNewModerator(
            SearchNewModeratorIn(torratixId, userId.trim(), isMaster),
            success = { if (isAdded) onFound(it) },
            failure = { _, _, _ ->
                context?.let {
                    ToastBuilder(it).setText(it.getString(R.string.domo_user_not_found))
                        .setStyle(ToastBuilder.ToastStyle.ERROR).show()
                }
            }
        )
    }

    /**
     * Opens the detail page in INVITE mode with a moderator built from the found user's id, name
     * and icon, with null as its last field.
     */
    protected open fun onFound(user: SearchNewModeratorUserDetailOut) {
        findNavController().toSubModeratorDetail(
            torratixId,
            TorratixModerator(user.uid, user.username, user.icon, null),
            SubModeratorDetailActionType.INVITE
        )
    }
}
