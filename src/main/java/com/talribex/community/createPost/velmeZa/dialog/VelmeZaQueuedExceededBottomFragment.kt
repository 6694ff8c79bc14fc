package com.talribex.community.createPost.velmeZa.dialog

import ai.artwork.dialog.QueuedExceededContentView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.DimoCommunity

/**
 * Shown when an AI request would pass the queue limit: how many tasks are queued and how many may
 * still be added, with a VIP upgrade and a build of just that many ([RESULT_BUILD_WITH_COUNT] to
 * the editor that showed it).
 */
class VelmeZaQueuedExceededBottomFragment : BottomSheetDialogFragment() {
    companion object {
        const val RESULT_BUILD_WITH_COUNT = "BuildWithCount"
        const val RESULT_BUNDLE_KEY_COUNT = "count"
        private const val EXTRA_QUEUED = "queued"
        private const val EXTRA_MAX_NEW = "max_new"

        fun newInstance(currentQueuedTasks: Int, maxNewTasksCanBeAdded: Int) = VelmeZaQueuedExceededBottomFragment().apply {
            arguments = bundleOf(EXTRA_QUEUED to currentQueuedTasks, EXTRA_MAX_NEW to maxNewTasksCanBeAdded)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val queued = requireArguments().getInt(EXTRA_QUEUED)
        val maxNew = requireArguments().getInt(EXTRA_MAX_NEW)
        return ComposeView(inflater.context).apply {
            setContent {
                QueuedExceededContentView(
                    onClickCollapsedOrBack = { dismiss() },
                    onClickUpgrade = { activity?.let { DimoCommunity.openVipUpgrade(it) } },
                    onClickBuildButton = {
                        setFragmentResult(RESULT_BUILD_WITH_COUNT, bundleOf(RESULT_BUNDLE_KEY_COUNT to maxNew))
                        dismiss()
                    },
                    limit = queued,
                    count = maxNew,
                )
            }
        }
    }
}
