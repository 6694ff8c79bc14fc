/*
 * Builds a Compose search screen for entering a number: ModeratorSearchContentView puts a search
 * bar (DomoSearchView) above a tappable row (DomoSearchStringPreView) that appears once text has
 * been typed. The caller owns the text. Each edit goes up through onValueChange, and the new text
 * comes back down as the value parameter. A search starts either from the keyboard's search action
 * or from a tap on the row, and both send the current value to onClickSearch. The cancel label
 * only calls onClickCancel.
 */
package app.community.mod

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import app.common.compose.domoTextField
import com.talribex.community.R

@Preview
@Composable
fun AddSubModeratorSearchContentViewPreview(){
    // Arguments are positional: no-op search and cancel callbacks, an empty hint, and the value
    // "123456". The non-empty value makes the row appear. The trailing lambda is onValueChange.
    ModeratorSearchContentView(
        {},{},"","123456"
    ){}
}


/**
 * Draws a full-width 44dp row showing the given value; a tap anywhere on the row passes that same
 * value to onClickSearch.
 */
@Composable
fun DomoSearchStringPreView(value: String, onClickSearch: (text: String) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .height(44.dp)
            .background(colorResource(id = R.color.domo_background))
            .padding(horizontal = 24.dp)
            .clickable {
                onClickSearch(value)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.domo_search),
            contentDescription = "",
            modifier = Modifier.size(20.dp)
        )
        // The string resource is formatted with value as its argument; the Text below keeps it to
        // one line and ends it with an ellipsis when it overflows.
        val tipText = LocalContext.current.getString(
            R.string.domo_search_tips_text,
            value
        )
        Text(
            tipText,
            Modifier.padding(start = 16.dp),
            color = colorResource(id = R.color.domo_static_dusty_blue),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
@Preview
@Composable
fun DomoSearchStringPreViewPreview(){
    DomoSearchStringPreView("") {

    }
}

/**
 * Displays value as given, so the field changes only after the caller stores the edit and passes
 * the new string back in. options and actions are nullable and default to the plain keyboard
 * setup.
 */
@Composable
fun DomoSearchView(
    value: String,
    onValueChange: (value: String) -> Unit,
    onClickCancel: () -> Unit,
    hint: String,
    options: KeyboardOptions? = KeyboardOptions.Default,
    actions: KeyboardActions? = KeyboardActions()
) {
    // remember keeps one FocusRequester across recompositions. LaunchedEffect keyed on Unit runs
    // once, when the bar first enters composition, so focus (and usually the keyboard) arrives on
    // first display rather than after each keystroke.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(color = colorResource(R.color.domo_background))
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The rounded field takes the remaining width through weight(1F), which leaves room for
        // the cancel label at the end.
        Row(
            modifier = Modifier
                .weight(1F)
                .height(32.dp)
                .background(
                    color = colorResource(R.color.domo_search_view_bg),
                    shape = RoundedCornerShape(
                        size = 10.dp
                    )
                )
                .padding(
                    horizontal = 8.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.dimo_search_bar_icon),
                contentDescription = "",
                modifier = Modifier.size(28.dp)
            )
            // The transparent background and indicator colors let only the rounded container
            // colour show. singleLine with maxLines = 1 stops the field from growing past the 32dp
            // row.
            domoTextField(
                value = value,
                onValueChange = { onValueChange(it) },
                modifier = Modifier.weight(1F).focusRequester(focusRequester),

                placeholder = {
                    Text(
                        hint,
                        color = colorResource(id = R.color.domo_input_hint),
                        fontSize = 15.sp
                    )
                },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = colorResource(id = R.color.domo_black_white),
                    disabledTextColor = androidx.compose.ui.graphics.Color.Transparent,
                    backgroundColor = androidx.compose.ui.graphics.Color.Transparent,
                    focusedIndicatorColor = androidx.compose.ui.graphics.Color.Transparent,
                    unfocusedIndicatorColor = androidx.compose.ui.graphics.Color.Transparent,
                    disabledIndicatorColor = androidx.compose.ui.graphics.Color.Transparent
                ),
                textStyle = TextStyle(fontSize = 15.sp),
                keyboardOptions = options,
                keyboardActions = actions,
                singleLine = true,
                maxLines = 1
            )
        }

        // Cancel only calls the callback; it does not clear value or drop focus.
        Text(
            stringResource(R.string.domo_cancel),
            modifier = Modifier.padding(start = 16.dp)
                .clickable {
                    onClickCancel()
                },
            color = colorResource(R.color.domo_gunmetal_and_white_text_color),
            fontSize = 17.sp
        )
    }
}

@Preview
@Composable
fun DomoSearchViewPreview(){
    DomoSearchView("123456", {}, {}, "")
}

/**
 * Places the search bar below the status bar and forwards its events. The keyboard is numeric with
 * a Search action, and value is the string that both search paths send out.
 */
@Composable
fun ModeratorSearchContentView(
    onClickSearch: (value: String) -> Unit,
    onClickCancel: () -> Unit,
    searchViewHint: String,
    value: String,
    onValueChange: (value: String) -> Unit
) {
    val density = LocalDensity.current
    // Converts the status-bar top inset from pixels to dp. The first background colours the inset
    // strip, and the padding pushes the second background and the content below it.
    val topInset = with(density) { WindowInsets.statusBars.getTop(density).toDp() }
    Column(
        Modifier
            .fillMaxSize()
            .background(color = colorResource(R.color.domo_background))
            .padding(top = topInset)
            .background(color = colorResource(R.color.domo_window_background_color))
    ) {
        DomoSearchView(
            value = value,
            onValueChange = { onValueChange(it) },
            onClickCancel = { onClickCancel() },
            hint = searchViewHint,
            options = KeyboardOptions(
                keyboardType = KeyboardType.Number, imeAction = ImeAction.Search
            ),
            actions = KeyboardActions(onSearch = {
                onClickSearch(value)
            })
        )
        // While value is empty only the bar is shown. For example, typing "1" adds the row, and
        // deleting it removes the row again.
        if (value.isNotEmpty()) {
            DomoSearchStringPreView(value) {
                onClickSearch(it)
            }
        }
    }
}
