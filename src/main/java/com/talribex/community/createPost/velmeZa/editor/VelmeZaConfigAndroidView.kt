/*
 * Lets Android view code host the Compose VelmeZaConfigView. Every field is Compose state, so
 * setting a field from ordinary view code recomposes Content with the new value. The listener and
 * delegate are set through setters and passed straight through as the config view's callbacks.
 */
package com.talribex.community.createPost.velmeZa.editor

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.input.TextFieldValue
import velmeza.VelmeZaAcgConfig
import velmeza.avatareditor.VelmeZaActionListener
import velmeza.avatareditor.VelmeZaConfigListener
import velmeza.avatareditor.VelmeZaConfigView

class VelmeZaConfigAndroidView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    var config by mutableStateOf<VelmeZaAcgConfig?>(null)
    var title by mutableStateOf(TextFieldValue())
    var totalCoins by mutableStateOf(0)
    /**
     * Private, so they can only be set through setListener and setDelegate. Until then, the config
     * view gets null callbacks.
     */
    private var _listener by mutableStateOf<VelmeZaActionListener?>(null)
    private var _delegate by mutableStateOf<VelmeZaConfigListener?>(null)

    var isFocusModel by mutableStateOf(false)

    //敏感词列表
    var prohibitedWords: List<String>? by mutableStateOf(null)

    fun setListener(listener: VelmeZaActionListener) {
        _listener = listener
    }

    fun setDelegate(delegate: VelmeZaConfigListener) {
        _delegate = delegate
    }

    @Composable
    override fun Content() {
        // hasTitle treats a title made only of whitespace as empty. For example, "  " trims to "",
        // which gives false.
        VelmeZaConfigView(
            title = title,
            config = config,
            actionCallback = _listener,
            configChangeCallback = _delegate,
            totalCoins = totalCoins,
            hasTitle = title.text.trim().isNotEmpty(),
            isFocusModel = isFocusModel,
            prohibitedWords = prohibitedWords
        )
    }
}
