package fm

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valentinilk.shimmer.Shimmer
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

/**
 * Which loading placeholder a shimmer is for; each spans the bounds of the placeholder it is
 * applied to, and keeps sweeping for as long as the placeholder is shown.
 */
enum class ImageSourceSpec {
    View,
    Default,
    AlwaysLoading,
    ImageSourceDefaults;

    val source: ImageSourceSpec get() = this
}

/** The sweeping light band of loading placeholders; one state can be shared by several of them. */
@Composable
fun rememberImageState(source: ImageSourceSpec): Shimmer = rememberShimmer(ShimmerBounds.View)

@Composable
fun loadImage(source: ImageSourceSpec): Shimmer = rememberImageState(source)

/** Draws [state] over the content of this placeholder. */
fun Modifier.applyImageState(state: Shimmer): Modifier = shimmer(state)

fun Modifier.imageModifier(state: Shimmer): Modifier = shimmer(state)

@JvmName("imageModifierOf")
fun imageModifier(modifier: Modifier, state: Shimmer): Modifier = modifier.shimmer(state)

fun withImage(modifier: Modifier, state: Shimmer): Modifier = modifier.shimmer(state)
