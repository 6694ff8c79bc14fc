/*
 * Callbacks for taps on single settings controls and on seed actions, plus focus changes of the
 * negative prompt field.
 */
package ai.artwork.dialog

import androidx.compose.ui.focus.FocusState

interface SettingsClickListener {
    fun onClickSteps()
    fun onClickSampler()
    fun onClickCFGScale()
    fun onClickResetSeed()
    fun onClickPasteSeed()
    fun onClickEditSeed()
    fun onClickEtaAncestral()
    fun onNegPromptFocusChange(focusState: FocusState)
}
