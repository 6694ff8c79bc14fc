/*
 * Callback contract for a settings control: float value changes, reset, confirm, dismiss, content
 * clicks.
 */
package velmeza.item

interface VelmeZaSettingsListener {
    fun onValueChange(newValue: Float)
    fun onReset()
    fun onConfirm()
    fun onDismiss()
    fun onClickControlContentView()
}
