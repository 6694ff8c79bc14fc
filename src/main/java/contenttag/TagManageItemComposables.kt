/*
 * Composable item lambda for lazy lists that renders ListHeaderView inside a LazyItemScope.
 */
package contenttag

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object TagManageItemComposables {
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        ListHeaderView()
    }
}
