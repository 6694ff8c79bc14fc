/*
 * Keeps the choice in two places: a Compose state that redraws the picker, and the editor's
 * TorratixTagEditorViewModel, reached through the parent fragment, which gets each tap at once.
 * The sheet starts from the model's value.
 */
package com.talribex.community.communityDetail.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.R
import com.talribex.community.service.model.CommunityTagPermissionType
import contenttag.tagPermissionPicker

/** Picks who may use a tag; the choice goes to the tag editor that opened this sheet. */
class ContentTagPermissionPrickerBottomFragment : BottomSheetDialogFragment() {
    private val viewModel: TorratixTagEditorViewModel by viewModels({ requireParentFragment() })
    private var selected by mutableStateOf(CommunityTagPermissionType.ALL)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DomoDialogStyle)
        // If the editor has not set a type yet, the picker starts at ALL.
        selected = viewModel.permissionType.value ?: CommunityTagPermissionType.ALL
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // There is no confirm step: each tap is written to the editor right away, and
                // closing keeps the last tap.
                tagPermissionPicker(selected, onClickItem = {
                    selected = it
                    viewModel.permissionType.value = it
                }, onClickClose = { dismiss() })
            }
        }
}
