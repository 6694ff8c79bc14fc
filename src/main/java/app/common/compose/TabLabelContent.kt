/*
 * Shows one tab's label, semi-bold only when its index equals the selected index, and after each
 * text layout stores the measured width in dp into a shared snapshot list at that index.
 */
package app.common.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

private class TabLabelContent(
    private val selectedIndex: Int,
    private val index: Int,
    private val text: String,
    private val widths: SnapshotStateList<Dp>,
    private val density: Density
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val weight = if (selectedIndex == index) FontWeight.SemiBold else FontWeight.Normal
        // The widths list must already have a slot at index, because the assignment replaces an
        // element rather than appending; writing it is a snapshot state change that readers of the
        // list observe.
        Text(
            text = text,
            fontWeight = weight,
            onTextLayout = { layout ->
                widths[index] = with(density) { layout.size.width.toDp() }
            }
        )
    }
}
