/*
 * Declares the events a style item reports: image clicks, delete clicks, tag clicks and focus
 * changes.
 */
package velmeza.item

import androidx.compose.ui.focus.FocusState
import com.talribex.community.service.model.VelmeZaPostTag

interface VelmeZaStyleCallbacks {

    fun onClickStyleImage()

    fun onClickDeleteStyle()

    fun onClickTagItem(tag: VelmeZaPostTag)

    fun onFocusChanged(focusState: FocusState)

}
