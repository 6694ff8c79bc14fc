/*
 * Hosts the Compose PostTitleIndentText inside a classic View layout. Each property is Compose
 * state, so setting it from View code recomposes Content with the new value.
 */
package com.talribex.community.timeline

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.TextUnit
import timeline.PostTitleIndentText

class PostTitleIndentTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Defaults are no text, not expandable, not selectable and a null font size, all passed
     * through unchanged.
     */
    var text: String? by mutableStateOf(null)
    var isExpandable: Boolean by mutableStateOf(false)
    var isSelectable: Boolean by mutableStateOf(false)
    var fontSize: TextUnit? by mutableStateOf<TextUnit?>(null)

    /**
     * Reads every state property, so a change to any one of them triggers recomposition.
     */
    @Composable
    override fun Content() {
        PostTitleIndentText(
            text = text,
            isExpandable = isExpandable,
            isSelectable = isSelectable,
            fontSize = fontSize,
        )
    }
}
