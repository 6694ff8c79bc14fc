/*
 * Holds fixed composable lambdas for lazy-list items on the home screen: a loading section, a
 * loading row for each index, and a bold header label. Because they are vals on an object, each
 * lambda is built once and reused on every composition.
 */
package app.domo.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R

object DomoAIHomeLambdas {

    /**
     * This lambda takes no index, so it matches a single item slot rather than an indexed items
     * block.
     */
    val sectionLambda: @Composable LazyItemScope.() -> Unit = {
        ExploreLoadingView()
    }

    /**
     * The index is ignored, so every placeholder row is identical and fills the width.
     */
    val itemsLambda: @Composable LazyItemScope.(index: Int) -> Unit = {
        ExploreLoadingItem(Modifier.fillMaxWidth())
    }

    /**
     * Only start and bottom padding are set, so the label sits flush with the top and right edges.
     */
    val exploreMoreLabelLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.domo_explore_more),
            modifier = Modifier.padding(start = 16.dp, end = 0.dp, top = 0.dp, bottom = 16.dp),
            fontWeight = FontWeight.Bold,
            color = colorResource(R.color.domo_text_black_and_white),
            fontSize = 20.sp
        )
    }


}
