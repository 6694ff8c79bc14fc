package composer

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Callbacks the editor fires when the title text or the build-control slider value changes.
 */
interface EditorListener {
    /**
     * 当标题内容发生变化时
     *
     * @param title 新的标题内容
     */
    fun onTitleChange(title: TextFieldValue)

    /**
     * 当构建控制滑块的值发生变化时
     *
     * @param value 滑块的新值
     */
    fun onBuildControlSliderValueChange(value: Float)
}
