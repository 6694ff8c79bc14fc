/*
 * Holds a composable value that renders TagManageFragmentContent with an empty list and a null
 * last argument.
 */
package contenttag

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talribex.community.communityDetail.tag.TagManageFragmentContent

object TagManageFragmentComposables {
    val manageFragmentLambda = @Composable {
        TagManageFragmentContent(Modifier, emptyList(), null)
    }
}
