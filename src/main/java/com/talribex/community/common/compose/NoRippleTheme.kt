@file:OptIn(ExperimentalMaterialApi::class)

package com.talribex.community.common.compose

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.ProvidableCompositionLocal

/**
 * The ripple setting of the Material components below it: `LocalRippleTheme provides NoRippleTheme`
 * is provided where a touch is to leave no ripple. (Material's own RippleTheme no longer takes
 * effect; its ripple configuration does, and none means no ripple.)
 */
val LocalRippleTheme: ProvidableCompositionLocal<RippleConfiguration?> = LocalRippleConfiguration

/** No ripple. */
val NoRippleTheme: RippleConfiguration? = null
