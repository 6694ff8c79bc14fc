package com.talribex.community.avatar

import android.os.Bundle
import com.talribex.community.common.DomoCustomColorPickerBaseFragment
import rx.DialogUtils

/**
 * The colour picker of one customisable class of the avatar. Saving paints the class in the
 * editor (one undo step) and puts the colour first in the picker's history.
 */
class AvatarCustomColorPickerBottomFragment : DomoCustomColorPickerBaseFragment() {

    companion object {
        private const val EXTRA_CUSTOMIZABLE_CLASS = "customizable_class"

        /** Colours saved during this run, newest first. */
        private var savedColors = listOf<Int>()

        fun newInstance(color: String?, customizableClass: String?) = AvatarCustomColorPickerBottomFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_COLOR, color)
                putString(EXTRA_CUSTOMIZABLE_CLASS, customizableClass)
            }
        }
    }

    override fun initView() {
        super.initView()
        historyColors = savedColors
    }

    override fun onHSBValueChange(value: HSBValue?) {
    }

    override fun onClickCollapsedArrowButton() {
        dialog?.let { DialogUtils.dismiss(it) }
    }

    /** With no colour picked the sheet stays open. */
    override fun onClickSaveButton() {
        val colorInt = value?.toColorInt() ?: return
        (activity as? AvatarEditorActivity)?.setColor(colorInt, arguments?.getString(EXTRA_CUSTOMIZABLE_CLASS))
        saveColorHistory(colorInt)
        dialog?.let { DialogUtils.dismiss(it) }
    }

    override fun saveColorHistory(colorValue: Int) {
        savedColors = (listOf(colorValue) + savedColors).distinct().take(6)
        historyColors = savedColors
    }
}
