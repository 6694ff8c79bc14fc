/*
 * Wraps the AIOpenPoseBottomMenu composable in an Android View so it can sit in a View layout.
 * Each public property is Compose snapshot state that Content reads, so setting it from View code,
 * before or after attachment, recomposes the menu with the new value. The menu only reports
 * clicks, and the host feeds results back through these properties.
 */
package com.talribex.community.createPost.velmeZa.openpose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import openposeui.AIOpenPoseBottomMenu
import app.velmeza.openpose.OperationMode
import com.talribex.community.service.model.VelmeZaOrientation

class AIOpenPoseBottomMenuAndroidView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Stays null until the host assigns a mode, and null is passed to the menu unchanged.
     */
    var operationMode: OperationMode? by mutableStateOf(null)

    var selectedOrientation: VelmeZaOrientation by mutableStateOf(VelmeZaOrientation.LANDSCAPE)

    /**
     * Every click handler defaults to a no-op, so taps before the host assigns handlers do
     * nothing.
     */
    var onClickCancel: () -> Unit by mutableStateOf({})

    var onClickComplete: () -> Unit by mutableStateOf({})

    var onClickUndo: () -> Unit by mutableStateOf({})

    var onClickRedo: () -> Unit by mutableStateOf({})

    var onClickAddPose: () -> Unit by mutableStateOf({})

    var onClickMode: (OperationMode) -> Unit by mutableStateOf({})

    var onClickOrientation: (VelmeZaOrientation) -> Unit by mutableStateOf({})

    /**
     * The view keeps no edit history, so the host must refresh canUndo and canRedo after each
     * change for the buttons to match.
     */
    var canUndo: Boolean by mutableStateOf(false)

    var canRedo: Boolean by mutableStateOf(false)

    @Composable
    override fun Content() {
        // Reading all eleven properties here makes a change to any one of them trigger
        // recomposition.
        AIOpenPoseBottomMenu(
            selectedOrientation = selectedOrientation,
            operationMode = operationMode,
            canUndo = canUndo,
            canRedo = canRedo,
            onClickOrientation = onClickOrientation,
            onClickCancel = onClickCancel,
            onClickComplete = onClickComplete,
            onClickUndo = onClickUndo,
            onClickRedo = onClickRedo,
            onClickAddPose = onClickAddPose,
            onClickMode = onClickMode
        )
    }
}
