/*
 * Holds a replaceable default content lambda that simply renders SubcomposeAsyncImageContent
 * inside the image scope.
 */
package ui.coil

import androidx.compose.runtime.Composable
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

object SubcomposeAsyncImageSingletons {
    var content: @Composable (SubcomposeAsyncImageScope.() -> Unit) =
        { SubcomposeAsyncImageContent() }
}
