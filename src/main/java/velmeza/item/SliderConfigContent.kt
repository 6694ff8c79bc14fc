/*
 * Supplies a box-scoped composable lambda whose body is empty, so it draws nothing.
 */
package velmeza.item

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal val SliderConfigContent: @Composable BoxScope.() -> Unit = {}
