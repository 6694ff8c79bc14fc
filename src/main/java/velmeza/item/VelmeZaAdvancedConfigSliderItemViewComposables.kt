/*
 * Exposes the empty slider artwork lambda as an object property; invoking it draws nothing.
 */
package velmeza.item

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object VelmeZaAdvancedConfigSliderItemViewComposables {
    val sliderArtworkLambda: @Composable BoxScope.() -> Unit = SliderConfigContent
}
