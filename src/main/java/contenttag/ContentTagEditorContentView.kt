/*
 * Builds a tag editor panel with Jetpack Compose: a close icon, a centered preview of the tag in
 * the chosen color, a grid of color swatches, a row with delete, settings and save actions, and a
 * single-line text field with a remaining-length counter. No text or color state lives here. The
 * caller passes the current TextFieldValue, the selected TorratixTagColor and whether delete is
 * shown, and every user action goes back through the optional TagEditorListener.
 * ContentTagEditorContentView lays out the sections top to bottom and hands the value and listener
 * down to InputView, BottomMenuView and ColorItem.
 */
package contenttag

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import app.common.compose.clickable
import app.common.compose.domoTextField
import app.domo.image.weightedLength
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.service.model.TorratixTagColor
import com.talribex.uikit.R as UiKitR
import kotlin.math.ceil

/**
 * Stateless root composable. It only reflects the value and selectedColor it is given, so typing
 * or picking a color changes nothing on screen until the listener's owner recomposes it with new
 * arguments. With a null listener, every tap and edit is dropped.
 */
@Composable
fun ContentTagEditorContentView(
    value: TextFieldValue,
    selectedColor: TorratixTagColor,
    showDelete: Boolean,
    listener: TagEditorListener?,
) {
    // Only the top corners are rounded, so the column reads as a panel rising from the bottom
    // edge; the 14dp top padding sits inside that background.
    Column(
        modifier = Modifier
            .background(
                colorResource(R.color.domo_background),
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .padding(top = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Image(
            modifier = Modifier
                .padding(start = 16.dp)
                .size(28.dp)
                .clickable { listener?.onClickClose() },
            painter = painterResource(id = R.drawable.domo_close),
            contentDescription = ""
        )
        // weight(1f) gives the preview box all vertical space left over by the other children, so
        // the parent must give this Column a bounded height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            // The tag preview is cut to the maximum tag length
            Text(
                text = if (value.text.weightedLength() > InputLimits.TAG_NAME_LENGTH_RANGE.endInclusive.toInt()) {
                    // The check compares the weighted length against the limit, but the cut keeps
                    // the first limit-many UTF-16 characters of the raw text. Only the preview is
                    // shortened; value itself is left as it is.
                    value.text.substring(0, InputLimits.TAG_NAME_LENGTH_RANGE.endInclusive.toInt())
                } else {
                    value.text
                },
                modifier = Modifier
                    .background(colorResource(selectedColor.backgroundColorRes), RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = colorResource(selectedColor.colorRes),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // GridCells.Adaptive(48.dp) fits as many columns of at least 48dp as the padded width
        // allows. For example, 360dp of width minus 32dp of padding leaves 328dp, which holds six
        // columns.
        LazyVerticalGrid(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .padding(horizontal = 16.dp), columns = GridCells.Adaptive(48.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(11.dp),
        ) {
            // A swatch is marked selected when it equals selectedColor, so at most one ring shows
            // if the list has no duplicates. None shows if selectedColor is missing from
            // normalTagColorList.
            items(TorratixTagColor.normalTagColorList) { color ->
                ColorItem(
                    color = color,
                    selected = color == selectedColor,
                ) {
                    listener?.onClickColorItem(color)
                }
            }
        }
        BottomMenuView(
            showDelete = showDelete,
            listener = listener,
        )
        // The field's text is hoisted: edits reach the screen only if the listener's owner feeds
        // the new value back into this function.
        InputView(value) { listener?.onValueChange(it) }
    }
}

/**
 * Sample data for the IDE preview: a short tag text, the first normal color, delete shown and no
 * listener.
 */
@Composable
@Preview
fun ContentTagEditorContentViewPreview() {
    ContentTagEditorContentView(
        TextFieldValue("猫猫大赛"),
        TorratixTagColor.normalTagColorList.first(),
        true,
        null
    )
}

/**
 * Single-line input that asks for focus when it first appears, with a counter of how much length
 * is left. The counter turns salmon once that number is negative.
 */
@Composable
private fun InputView(value: TextFieldValue, onValueChange: (TextFieldValue) -> Unit) {
    // remember keeps the same FocusRequester across recompositions, so the one bound through the
    // modifier is the one the effect asks for focus.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, the effect runs once each time InputView enters composition. Focus is
    // requested after the field has been laid out with its focusRequester, not again on each
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }
    Row(
        modifier = Modifier
            .height(49.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .padding(horizontal = 16.dp)
                .border(
                    0.5.dp,
                    colorResource(R.color.separator_view_color),
                    RoundedCornerShape(20.dp)
                )
                .background(
                    colorResource(R.color.domo_window_background_color),
                    RoundedCornerShape(20.dp)
                ),
            contentAlignment = Alignment.Center,
        ) {
            domoTextField(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp)),
                value = value,
                onValueChange = { onValueChange(it) },
                textStyle = TextStyle(fontSize = 14.sp),
                hint = {},
                singleLine = true,
                maxLines = 1,
                contentPadding = PaddingValues(horizontal = 16.dp),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = colorResource(R.color.domo_black_white),
                    disabledTextColor = Color.Transparent,
                    backgroundColor = colorResource(R.color.domo_window_background_color),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                ),
            )
        }
        // Remaining length; negative once the limit is exceeded
        val count = ceil(value.text.weightedLength()).toInt()
        // ceil rounds a fractional weighted length up before subtracting. With a limit of 10 and a
        // weighted length of 10.5, count is 11 and left is -1, which takes the salmon color. A
        // weighted length of exactly 10 gives 0 and stays dusty blue.
        val left = InputLimits.TAG_NAME_LENGTH_RANGE.endInclusive.toInt() - count
        val color = if (left >= 0) {
            R.color.domo_static_dusty_blue
        } else {
            UiKitR.color.dimo_static_salmon
        }
        Text(
            text = left.toString(),
            modifier = Modifier.padding(end = 16.dp),
            color = colorResource(color),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Previews the input row with empty text, so the counter shows the full limit.
 */
@Composable
@Preview
private fun InputViewPreview() {
    InputView(TextFieldValue()) {}
}

/**
 * Action row. The delete icon is added only when showDelete is true, and settings and save then
 * share the remaining width.
 */
@Composable
private fun BottomMenuView(showDelete: Boolean, listener: TagEditorListener?) {
    Row(
        Modifier
            .height(80.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showDelete) {
            Image(
                painter = painterResource(id = R.drawable.domo_tag_editor_delete),
                contentDescription = "",
                modifier = Modifier
                    .size(56.dp, 40.dp)
                    .padding(end = 16.dp)
                    .clickable { listener?.onClickDelete() }
            )
        }
        // Settings and save each carry weight(1f), so they split the width after the optional 56dp
        // delete icon equally. Their end and start paddings of 8dp leave a 16dp gap between them.
        Row(
            modifier = Modifier
                .height(40.dp)
                .weight(1f)
                .padding(end = 8.dp)
                .border(0.5.dp, colorResource(R.color.separator_view_color), RoundedCornerShape(24.5.dp))
                .clickable { listener?.onClickSettings() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier.size(20.dp),
                painter = painterResource(id = R.drawable.domo_tag_editor_settings),
                contentDescription = ""
            )
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = stringResource(id = R.string.settings),
                color = colorResource(R.color.domo_gunmetal_and_white_text_color),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // Save is the only filled button, with a green background and white text. The settings
        // button has only an outline.
        Box(
            modifier = Modifier
                .height(40.dp)
                .weight(1f)
                .padding(start = 8.dp)
                .background(colorResource(R.color.domo_static_green), RoundedCornerShape(24.5.dp))
                .clickable { listener?.onClickSave() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.save),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Previews the action row with the delete icon visible and no listener.
 */
@Composable
@Preview
private fun BottomMenuViewPreview() {
    BottomMenuView(showDelete = true, null)
}

/**
 * Circular swatch 48dp across. Its outer 3dp ring uses the separator color when selected and the
 * panel background otherwise, so unselected rings blend into the background.
 */
@Composable
private fun ColorItem(color: TorratixTagColor, selected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(48.dp)
            .border(
                3.dp,
                colorResource(
                    if (selected) {
                        R.color.separator_view_color
                    } else {
                        R.color.domo_background
                    }
                ),
                CircleShape,
            )
            .background(colorResource(R.color.domo_background))
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // Inner 38dp circle filled with pickColorRes. (48 − 38) / 2 leaves 5dp on each side: 3dp
        // for the ring and a 2dp gap before the fill.
        Box(
            modifier = Modifier
                .size(38.dp)
                .border(0.5.dp, colorResource(R.color.separator_view_color), CircleShape)
                .background(colorResource(color.pickColorRes), CircleShape)
        )
    }
}

/**
 * Previews the first normal color as a selected swatch.
 */
@Composable
@Preview
private fun ColorItemViewPreview() {
    ColorItem(TorratixTagColor.normalTagColorList.first(), true) {}
}
