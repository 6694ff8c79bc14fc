/*
 * Callbacks for a picked Uri, a chosen AiControlType, or collapse-arrow taps.
 */
package velmeza.picker

import android.net.Uri

interface ArtworkPickerListener {

    fun onUriSelected(uri: Uri)
    fun onItemSelected(item: AiControlType)
    fun onClickCollapsedArrow()
}
