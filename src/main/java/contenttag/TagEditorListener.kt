/*
 * Receives the tag editor's user events, including text edits as a TextFieldValue and chosen tag
 * colours.
 */
package contenttag

import androidx.compose.ui.text.input.TextFieldValue
import com.talribex.community.service.model.TorratixTagColor

interface TagEditorListener {
    fun onClickClose()

    fun onValueChange(value: TextFieldValue)

    fun onClickSave()

    fun onClickColorItem(color: TorratixTagColor)

    fun onClickSettings()

    fun onClickDelete()
}
