package velmeza.avatareditor

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import velmeza.VelmeZaAcgConfig

/**
 * The anime (ACG) editor: the same prompt, reference image, model, visibility, batch and coin
 * layout as the avatar editor. Its resolution and advanced settings open from the editor screen's
 * top bar, so whether a title exists and the focus mode change nothing drawn here.
 */
@Composable
fun VelmeZaConfigView(
    title: TextFieldValue?,
    config: VelmeZaAcgConfig?,
    actionCallback: VelmeZaEditorCallbacks?,
    configChangeCallback: VelmeZaConfigListener?,
    totalCoins: Int,
    hasTitle: Boolean,
    isFocusModel: Boolean,
    prohibitedWords: List<String>? = null,
) = VelmeZaAvatarEditorView(title, config, actionCallback, configChangeCallback, coinPrice = totalCoins, tags = prohibitedWords)
