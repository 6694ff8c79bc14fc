/*
 * Draws the pose editor's black bottom menu as one column: the orientation selector on top, then
 * two rows of controls spread evenly across the width. It holds no state of its own. Every value
 * comes from the caller and every tap goes back through a callback, so the menu changes only when
 * the caller redraws it with new canUndo, canRedo or operationMode values. MenuText greys out any
 * entry that is not highlighted, but the entry stays clickable.
 */
package openposeui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.velmeza.openpose.OperationMode
import app.velmeza.openpose.OrientationSelector
import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaOrientation

/**
 * The pose editor's bottom menu: canvas orientation, then cancel, undo, redo and complete, then add
 * pose and the two operation modes (the current one highlighted).
 */
@Composable
fun AIOpenPoseBottomMenu(
    selectedOrientation: VelmeZaOrientation,
    operationMode: OperationMode?,
    canUndo: Boolean,
    canRedo: Boolean,
    onClickOrientation: (VelmeZaOrientation) -> Unit,
    onClickCancel: () -> Unit,
    onClickComplete: () -> Unit,
    onClickUndo: () -> Unit,
    onClickRedo: () -> Unit,
    onClickAddPose: () -> Unit,
    onClickMode: (OperationMode) -> Unit,
) {
    Column(Modifier.fillMaxWidth().background(Color.Black).padding(vertical = 8.dp)) {
        OrientationSelector(selectedOrientation, onClickOrientation, Modifier.fillMaxWidth().padding(bottom = 8.dp))
        // Two rows, so that every word and Done stay inside the window on a narrow screen.
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            MenuText(stringResource(R.string.cancel), true, onClickCancel)
            // Undo shows its active icon and accepts taps only while canUndo is true; with
            // clickable(enabled = false), taps are ignored. Redo below follows the same rule with
            // canRedo.
            Image(
                painterResource(if (canUndo) R.drawable.paint_undo_active else R.drawable.paint_undo), null,
                Modifier.size(28.dp).clickable(enabled = canUndo, onClick = onClickUndo)
            )
            Image(
                painterResource(if (canRedo) R.drawable.paint_redo_active else R.drawable.paint_redo), null,
                Modifier.size(28.dp).clickable(enabled = canRedo, onClick = onClickRedo)
            )
            MenuText(stringResource(R.string.ai_open_pose_complete), true, onClickComplete)
        }
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Add pose is always drawn highlighted, so only the mode entries use highlighting to
            // show state.
            MenuText(stringResource(R.string.ai_open_pose_add), true) { onClickAddPose() }
            // Adds one entry per OperationMode value, in declaration order. MOVE gets the move
            // label, and every other value gets the edit-point label. When operationMode is null,
            // no entry is highlighted.
            OperationMode.values().forEach { mode ->
                val text = if (mode == OperationMode.MOVE) R.string.ai_open_pose_move else R.string.ai_open_pose_edit_point
                MenuText(stringResource(text), mode == operationMode) { onClickMode(mode) }
            }
        }
    }
}

@Composable
private fun MenuText(text: String, highlighted: Boolean, onClick: () -> Unit) {
    // The text stays on one line without wrapping. Because padding comes after clickable in the
    // chain, the 6dp is part of the touch area as well as the gap.
    Text(
        text,
        color = if (highlighted) Color.White else Color.Gray,
        maxLines = 1,
        softWrap = false,
        modifier = Modifier.clickable(onClick = onClick).padding(6.dp)
    )
}
