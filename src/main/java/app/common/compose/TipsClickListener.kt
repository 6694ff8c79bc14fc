/*
 * Callback interface for two clicks, a back button and a right-side icon.
 */
package app.common.compose

interface TipsClickListener {
    fun onClickBackButton()
    fun onClickRightIcon()
}
