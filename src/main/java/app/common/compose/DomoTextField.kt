/*
 * Draws the app's text fields with BasicTextField inside Material's TextFieldDecorationBox, which
 * gives the Material background, cursor, placeholder and padding without a label. The
 * TextFieldValue overload does the drawing. The String overload keeps its own TextFieldValue in
 * remembered state, so cursor and selection survive recomposition, and it passes only text changes
 * to the caller. DomoTextField is the String overload with fewer options, leaving the rest at
 * their defaults.
 */
package app.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * The app's text field: a Material text field without a label whose inner padding can be set
 * ([contentPadding]); [placeholder] (or [hint]) shows while it is empty.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun domoTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: @Composable (() -> Unit)? = null,
    hint: @Composable (() -> Unit)? = null,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    contentPadding: PaddingValues = TextFieldDefaults.textFieldWithoutLabelPadding(),
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    keyboardOptions: KeyboardOptions? = null,
    keyboardActions: KeyboardActions? = null,
    shape: Shape = TextFieldDefaults.TextFieldShape,
) {
    // One source feeds both the field and the decoration box, so the box sees the field's focus
    // and presses when it picks its colors.
    val interactionSource = remember { MutableInteractionSource() }
    // Colors are read as for an enabled field. The colors' text color fills in only when textStyle
    // has none, so a color set in the style wins. Null keyboard options or actions fall back to
    // the defaults.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.background(colors.backgroundColor(true).value, shape),
        textStyle = textStyle.merge(TextStyle(color = textStyle.color.takeOrElse { colors.textColor(true).value })),
        keyboardOptions = keyboardOptions ?: KeyboardOptions.Default,
        keyboardActions = keyboardActions ?: KeyboardActions.Default,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor(false).value),
        decorationBox = { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = value.text,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = singleLine,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = placeholder ?: hint,
                colors = colors,
                contentPadding = contentPadding,
            )
        },
    )
}

/** [domoTextField] on a plain string; the selection is kept while the text stays the same. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun domoTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: @Composable (() -> Unit)? = null,
    hint: @Composable (() -> Unit)? = null,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    contentPadding: PaddingValues = TextFieldDefaults.textFieldWithoutLabelPadding(),
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    keyboardOptions: KeyboardOptions? = null,
    keyboardActions: KeyboardActions? = null,
    shape: Shape = TextFieldDefaults.TextFieldShape,
) {
    // Remembered without a key, so the value given here counts only on the first composition; the
    // next line picks up later changes of value.
    val state = remember { mutableStateOf(TextFieldValue(value)) }
    // The held value and its selection are kept while its text matches value; otherwise a fresh
    // value is used, with the selection at the start. For example, if the caller clears "abc" to
    // "", the field shows "" with the cursor at position 0.
    val current = if (state.value.text == value) state.value else TextFieldValue(value)
    // Every change is stored so cursor moves and selections show. The caller is told only when the
    // text differs from value, so moving the cursor alone calls nothing.
    domoTextField(
        value = current,
        onValueChange = {
            state.value = it
            if (it.text != value) onValueChange(it.text)
        },
        modifier = modifier, textStyle = textStyle, placeholder = placeholder, hint = hint,
        singleLine = singleLine, maxLines = maxLines, contentPadding = contentPadding, colors = colors,
        keyboardOptions = keyboardOptions, keyboardActions = keyboardActions, shape = shape,
    )
}

/**
 * Leaves single-line off, with no line limit, no hint, and the default padding and keyboard
 * settings.
 */
@Composable
fun DomoTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: @Composable (() -> Unit)? = null,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    shape: Shape = TextFieldDefaults.TextFieldShape,
) = domoTextField(
    value = value, onValueChange = onValueChange, modifier = modifier, textStyle = textStyle,
    placeholder = placeholder, colors = colors, shape = shape,
)
