/*
 * Renders a rounded card for entering a negative prompt: a title row with an icon and a live count
 * of characters left under InputLimits.NEG_PROMPT_LENGTH_RANGE, above a fixed-height text field.
 * The composable keeps no text state of its own. The caller owns the text, gets every edit through
 * onValueChange and every focus change through onFocusChanged, and must pass the new value back
 * before the count and the field update.
 */
package velmeza.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.DomoTextField
import app.domo.image.weightedLength
import com.talribex.community.InputLimits
import com.talribex.community.R

@Composable
internal fun NegPromptItemView(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    onFocusChanged: (FocusState) -> Unit = {},
) {
    // Clip comes before background so the grey fill follows the 16dp rounded corners; padding
    // comes last so it insets the content inside that fill.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(R.color.domo_french_grey_color))
            .height(IntrinsicSize.Max)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        VelmeZaAdvancedConfigItemTitleView(
            title = stringResource(R.string.domo_ai_artwork_neg_prompt),
            icon = painterResource(R.drawable.ai_artwork_advanced_neg_prompt)
        ) {
            // Characters still available before the limit; negative means over the limit
            val remaining = InputLimits.NEG_PROMPT_LENGTH_RANGE.endInclusive - value.weightedLength()
            // The count is floored, so a fractional remainder rounds down: 0.5 left shows 0 in
            // dusty blue, while -0.5 shows -1 in salmon, because the colour test uses the
            // unfloored value.
            Text(
                text = kotlin.math.floor(remaining).toInt().toString(),
                color = colorResource(if (remaining >= 0) R.color.domo_static_dusty_blue else R.color.dimo_static_salmon),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // Takes whatever height is left over in the column, which pushes the text field to the
        // bottom of the card.
        Spacer(Modifier.weight(1f))
        // Each focus change is passed straight to the caller; the default callback ignores it.
        DomoTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .height(80.dp)
                .onFocusChanged { onFocusChanged(it) },
            textStyle = TextStyle(fontSize = 12.sp),
            placeholder = negPromptLambda,
            colors = TextFieldDefaults.textFieldColors(
                textColor = colorResource(R.color.domo_black_white),
                disabledTextColor = Color.Transparent,
                backgroundColor = colorResource(R.color.domo_background),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            ),
            shape = RoundedCornerShape(8.dp),
        )
    }
}

/**
 * Used as the field's placeholder; it emits nothing, so an empty field shows no hint text.
 */
private val negPromptLambda: @Composable () -> Unit =
    {

    }

@Preview
@Composable
private fun PreviewNegPromptItemView() {
    // Remembered state keeps the typed text across recompositions so the preview field can be
    // edited.
    val negPrompt = remember { mutableStateOf("") }
    NegPromptItemView(
        modifier = Modifier.fillMaxWidth(),
        value = negPrompt.value,
        onValueChange = { negPrompt.value = it }
    )
}
