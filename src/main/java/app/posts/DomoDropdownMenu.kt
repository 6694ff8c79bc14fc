/*
 * Renders a popup menu whose rows come from a list of DomoDropdownMenuData entries keyed by an
 * enum type. The caller owns the open state: it passes expanded and must set it to false when
 * onDismissRequest runs. Tapping a row first reports that entry through onClickMenu and then
 * requests dismissal. Each row lays out an optional left icon, the weighted text and an optional
 * right icon. Rows are separated by inset dividers, or by a spacer after the row at spacerIndex.
 */
package app.posts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import com.talribex.community.R

/**
 * The color defaults are read from resources during composition, so they follow the current
 * configuration's resource values.
 */
@Composable
fun <T: Enum<T>> DomoDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    menus: List<DomoDropdownMenuData<T>>,
    onClickMenu: (DomoDropdownMenuData<T>) -> Unit,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    properties: PopupProperties = PopupProperties(focusable = true),
    spacerIndex: Int? = null,
    backgroundColor: Color = colorResource(
        id = R.color.domo_background
    ),
    separatorColor: Color = colorResource(id = R.color.separator_view_color),
) {

    // The Material dropdown takes its surface shape from the theme's medium shape, so overriding
    // only medium here rounds this popup to 16dp without changing the theme outside this call.
    MaterialTheme(
        shapes = MaterialTheme.shapes.copy(
            medium = RoundedCornerShape(16.dp)
        )
    ) {
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            modifier = Modifier.background(backgroundColor),
            offset = offset,
            properties = properties,
        ) {
            // The index decides which separator, if any, follows each row.
            menus.forEachIndexed { index: Int, domoDropdownMenuData: DomoDropdownMenuData<T> ->

                DropdownMenuItem(
                    onClick = {
                        onClickMenu(domoDropdownMenuData)
                        onDismissRequest()
                    },
                    modifier = Modifier.widthIn(min = 160.dp),
                    contentPadding = PaddingValues(8.dp)
                ) {

                    // Both icon slots share this 36dp size, so the left and right columns keep the
                    // same width.
                    val iconModifier = Modifier
                        .size(36.dp)
                    // If leftIcon is null, no slot is reserved and the text starts at the row
                    // padding.
                    if (domoDropdownMenuData.leftIcon != null) {
                        val painter = domoDropdownMenuData.leftIcon!!.painter
                        if (painter != null) {
                            Image(
                                painter = painter,
                                contentDescription = "",
                                modifier = iconModifier,
                            )
                        } else {
                            // If an icon is set but has no painter, an empty box of the same size
                            // keeps the text aligned with rows that show an image.
                            Box(iconModifier)
                        }
                    }
                    // weight(1f) lets the text fill the free width, which pushes the right icon to
                    // the row's end; a null textColor falls back to the resource color.
                    Text(
                        text = domoDropdownMenuData.text,
                        modifier = Modifier.weight(1f),
                        color = domoDropdownMenuData.textColor
                            ?: colorResource(R.color.dimo_gunmetal),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    if (domoDropdownMenuData.rightIcon != null) {
                        val painter =
                            domoDropdownMenuData.rightIcon!!.painter
                        if (painter != null) {
                            Image(
                                painter = painter,
                                contentDescription = "",
                                modifier = iconModifier,
                            )
                        } else {
                            Box(iconModifier)
                        }
                    }
                }

                // The item at spacerIndex is followed by a wide spacer instead of a divider
                if (spacerIndex != null && spacerIndex == index) {
                    // For example, with four rows and spacerIndex 1, a divider follows row 0, the
                    // spacer follows row 1, and a divider follows row 2. A spacerIndex equal to
                    // the last index adds a spacer below the final row.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                            .background(colorResource(R.color.pop_menu_spacer_bg))
                    )
                } else if (index < (menus.size - 1)) {
                    // The 44dp start inset equals the 8dp content padding plus the 36dp icon slot,
                    // so the line starts under the text. No divider is drawn after the last row.
                    Divider(
                        modifier = Modifier.padding(start = 44.dp),
                        color = separatorColor, thickness = 0.5.dp, )
                }
            }
        }
    }

}
