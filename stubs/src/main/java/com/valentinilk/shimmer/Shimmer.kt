// Stand-in for the Compose shimmer library (valentinilk): a light band that sweeps across the
// content of a placeholder, driven by an infinite animation.
package com.valentinilk.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Only View is offered here; the library's ShimmerBounds also has Window and Custom.
 */
enum class ShimmerBounds { View }

class Shimmer internal constructor(val bounds: ShimmerBounds, private val progress: State<Float>) {
    /** Position of the band, from 0 (left of the content) to 1 (right of it). */
    val position: Float get() = progress.value
}

@Composable
fun rememberShimmer(shimmerBounds: ShimmerBounds): Shimmer {
    val transition = rememberInfiniteTransition(label = "shimmer")
    val progress = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1200, easing = LinearEasing)),
        label = "shimmer",
    )
    return remember(shimmerBounds, progress) { Shimmer(shimmerBounds, progress) }
}

fun Modifier.shimmer(shimmer: Shimmer): Modifier = drawWithContent {
    drawContent()
    val width = size.width
    val start = -width + 2 * width * shimmer.position
    drawRect(
        brush = Brush.linearGradient(
            colors = listOf(Color.Transparent, Color.White.copy(alpha = 0.6f), Color.Transparent),
            start = Offset(start, 0f),
            end = Offset(start + width, size.height),
        ),
        blendMode = BlendMode.SrcAtop,
    )
}
