/*
 * Callbacks that deliver new values for the editable generation settings.
 */
package ai.artwork.dialog

interface SettingsChangeListener {
    fun onStepsChange(value: Int)
    fun onCFGScaleChange(value: Float)
    fun onEtaAncestralChange(value: Float)
    fun onNegPromptChange(value: String)
}
