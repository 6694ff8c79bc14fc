/*
 * Builds a Compose title editor for a post and a small badge for a remaining-free-times count. The
 * caller owns the TextFieldValue: edits go straight back through onValueChange, and every
 * recomposition rebuilds the highlight and the remaining-character counter from the value passed
 * in. Focus changes and tag clicks go to an optional listener, so a null listener just ignores
 * them. The preview functions render sample states and carry no logic.
 */
package velmeza.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.common.compose.DomoHighlightAnnotatedString
import app.common.compose.domoTextField
import app.domo.image.weightedLength

import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaPostTag

import kotlin.math.ceil

/**
 * freeTimes is passed as the format argument of the string resource. The background comes before
 * the padding in the modifier chain, so the rounded fill also covers the 6dp by 2dp padded area
 * around the text.
 */
@Composable
fun VelmeZaRemainingFreeTimesTag(freeTimes: Int? = null, modifier: Modifier = Modifier) {
    Text(
        text = LocalContext.current.getString(R.string.today_remaining_free_times_with_count, freeTimes),
        modifier = modifier.background(colorResource(R.color.remaining_free_times_text_bg), shape = RoundedCornerShape(6.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = colorResource(R.color.domo_static_green),
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

@Preview
@Composable
fun VelmeZaRemainingFreeTimesTagPreview() {
    // Stacks the badge with no count and with a count of 1 so both formatted outputs can be
    // compared.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        VelmeZaRemainingFreeTimesTag(null)
        VelmeZaRemainingFreeTimesTag(1)
    }
}

@Composable
fun VelmeZaTitleEditTextView(
    modifier: Modifier = Modifier,
    tags: List<VelmeZaPostTag>,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    listener: VelmeZaStyleCallbacks?,
    actions: KeyboardActions = KeyboardActions(),
    options: KeyboardOptions = KeyboardOptions.Default,
    highlightWords: List<String>? = null
) {
    // This state is overwritten on every recomposition by the next statement, so the field always
    // shows a value derived from the current value parameter, not from earlier edits.
    val text = remember { mutableStateOf(value) }
    // Highlight the first word of highlightWords when the text contains it
    val firstWord = highlightWords?.firstOrNull()
    // Only the first entry of highlightWords is checked. With ["cat", "dog"], the text "dog and
    // cat" highlights "cat", while "dog only" gets no highlight even though "dog" is in the list.
    // A non-null firstWord means the list is non-empty, so first() returns that same word.
    text.value = if (firstWord != null && value.text.contains(firstWord)) {
        value.copy(annotatedString = DomoHighlightAnnotatedString(
            highlightWords!!.first(),
            value.text,
            highlightStyle = SpanStyle(color = colorResource(R.color.domo_red_dot))
        ))
    } else {
        // Otherwise the caller's value is shown as is, keeping its own annotations.
        value
    }
    // The full width and 135dp height are set before the caller's modifier is chained on.
    Column(
        modifier = Modifier.fillMaxWidth().height(135.dp).then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The weight gives this row all the height left after the 8dp top padding and the 28dp
        // bottom bar.
        Row(
            modifier = Modifier.padding(top = 8.dp).weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier.fillMaxHeight().weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The field shows the highlighted copy, but onValueChange forwards the edited
                // value unchanged. That is why the highlight has to be rebuilt from the text on
                // each pass.
                domoTextField(
                    value = text.value,
                    onValueChange = { onValueChange(it) },
                    placeholder = TitleEditSingletons.titleEditLambda,
                    textStyle = TextStyle(fontSize = 15.sp),
                    modifier = Modifier.fillMaxWidth()
                        .weight(1f)
                        .padding(bottom = 6.dp)
                        .onFocusChanged {
                            // Reports each focus state change to the listener, if there is one.
                            listener?.onFocusChanged(it)
                        },
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = colorResource(R.color.domo_black_white),
                        disabledTextColor = Color.Transparent,
                        backgroundColor = colorResource(R.color.domo_background),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    ),
                    keyboardActions = actions,
                    keyboardOptions = options,
                )
            }

        }
        // Overlays three children in one 28dp bar: tags at the top start, the counter at the top
        // end, and a separator along the bottom.
        Box(
            modifier = Modifier.fillMaxWidth().height(28.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Tag clicks are forwarded as the clicked item to listener.onClickTagItem.
            VelmeZaPostTagList(
                modifier = Modifier.align(Alignment.TopStart).padding(start = 8.dp, end = 8.dp),
                tags = tags,
                onClick = {
                    listener?.onClickTagItem(it)
                }
            )
            // Remaining characters: upper limit minus the rounded-up weighted length of the text
            val weightedLength = ceil(value.text.weightedLength()).toInt()
            // The weighted length may be fractional, so it is rounded up before subtracting. With
            // an upper bound of 30 and a weighted length of 12.5, ceil gives 13 and the counter
            // shows 17. An over-long title shows a negative number.
            val remainingLength = InputLimits.titleLengthRange().endInclusive - weightedLength
            // Only a negative remainder switches to the salmon color; exactly 0 still counts as
            // within the limit.
            val remainColorResId = if (remainingLength < 0) com.talribex.uikit.R.color.dimo_static_salmon else R.color.domo_static_dusty_blue
            Text(
                text = remainingLength.toString(),
                modifier = Modifier.align(Alignment.TopEnd).padding(end = 8.dp),
                color = colorResource(remainColorResId),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Draws a 0.5dp line inset 8dp on each side, pinned to the bottom of the bar.
            Spacer(
                Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                    .height(0.5.dp).align(Alignment.BottomCenter).background(colorResource(R.color.separator_view_color))
            )
        }
    }
}

@Preview
@Composable
fun VelmeZaTitleEditTextViewNormalPreview() {
    // Renders the editor with two sample tags, an empty value and no listener, so the counter
    // shows the full upper bound.
    VelmeZaTitleEditTextView(
        tags = listOf(VelmeZaPostTag("二次元", null, "", listOf()), VelmeZaPostTag("\uD83C\uDF84圣诞节", null, "", listOf())),
        value = TextFieldValue(),
        onValueChange = {},
        listener = null
    )
}

@Preview
@Composable
fun VelmeZaTitleEditTextViewPreview() {
    // Uses the same arguments as the normal preview: an empty title with two tags.
    VelmeZaTitleEditTextView(
        tags = listOf(VelmeZaPostTag("二次元", null, "", listOf()), VelmeZaPostTag("\uD83C\uDF84圣诞节", null, "", listOf())),
        value = TextFieldValue(),
        onValueChange = {},
        listener = null
    )
}
