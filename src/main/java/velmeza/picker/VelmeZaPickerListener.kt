/*
 * Host-side callbacks for the picker's user actions; all four methods are abstract, so each
 * implementer must handle every action.
 */
package velmeza.picker

import android.net.Uri
import com.talribex.community.createPost.velmeZa.picker.AIBuildControlDetailData
import com.talribex.community.service.model.VelmeZaOrientation

interface VelmeZaPickerListener {
    fun onConfirmPrompt(prompt: String, orientation: VelmeZaOrientation)
    fun onShowControlDetail(data: AIBuildControlDetailData)
    fun onPickImage(uri: Uri)
    fun onClickBackButton()
}
