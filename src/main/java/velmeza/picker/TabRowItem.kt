/*
 * Pairs a tab title with the composable content shown for it.
 */
package velmeza.picker

import androidx.compose.runtime.Composable

data class TabRowItem(
    val title: String,
    val screen: @Composable () -> Unit
) {
}
