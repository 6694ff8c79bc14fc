/*
 * Wraps the VelmeZaCosEditorView composable in an Android View so View-based screens can place it
 * and drive it by assigning properties. Content reads every state-backed field, so the editor
 * always gets the latest values the host has set.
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
import velmeza.avatareditor.VelmeZaCosEditorView
import velmeza.avatareditor.VelmeZaConfigListener
import velmeza.avatareditor.VelmeZaEditorActions

/**
 * Hosts VelmeZaCosEditorView in a classic View hierarchy. Every property is Compose state, so
 * setting one from View code recomposes Content with the new value.
 */
class VelmeZaCosEditorAndroidView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {
    var config by mutableStateOf<VelmeZaAcgConfig?>(null)
    var title by mutableStateOf(TextFieldValue())
    /**
     * totalCoins starts at 0 and prohibitedWords starts at null until the host assigns them.
     */
    var totalCoins by mutableStateOf(0)

    /**
     * Listener and delegate can be set only through setListener and setDelegate. Both take
     * non-null values, so once set they can't be cleared back to null from outside.
     */
    private var _listener by mutableStateOf<VelmeZaEditorActions?>(null)
    private var _delegate by mutableStateOf<VelmeZaConfigListener?>(null)

    var prohibitedWords: List<String>? by mutableStateOf(null)

    fun setDelegate(delegate: VelmeZaConfigListener) {
        _delegate = delegate
    }

    fun setListener(listener: VelmeZaEditorActions) {
        _listener = listener
    }

    @Composable
    override fun Content() {
        // title and config are passed by position. config and both callbacks are still null here
        // if the host hasn't set them before the first composition.
        VelmeZaCosEditorView(
            title,
            config,
            _listener,
            _delegate,
            totalCoins = totalCoins,
            prohibitedWords = prohibitedWords
        )
    }
}
