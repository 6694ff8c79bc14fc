/*
 * Hosts the Compose tag-management screen inside an ordinary Android View hierarchy. Callers push
 * data by assigning pageState and tags, and each assignment recomposes Content because both are
 * Compose state. Content draws a top app bar below the status bar, then one body picked by
 * pageState: the tag list, an empty view, a network error view or a loading view. Clicks in any of
 * these go to the one listener set through setListener.
 */
package com.talribex.community.communityDetail.tag

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.compose.CommonNetworkErrorView
import app.common.compose.domoLoadingView
import app.common.compose.DomoTopAppBar
import app.common.compose.TipsClickListener
import app.theme.DimoCommunityTheme
import analytics3.PageState
import com.talribex.community.R
import com.talribex.community.service.model.TorratixTagOut
import contenttag.TagItemListener
import kotlin.jvm.JvmOverloads

class TagManageContentAndroidView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * One interface gathers the help-tip and tag-item callbacks with reload, so a single object
     * serves every child view.
     */
    interface TagManageListener : TipsClickListener, TagItemListener {
        fun onClickReloadButton()
    }

    /**
     * Plain field, not state: setting it does not recompose, so the bar and tag list keep the
     * listener from their last composition, while the empty and error lambdas read it at click
     * time. Null makes every click a no-op.
     */
    private var listener: TagManageListener? = null

    /**
     * Chooses the body below the top bar; the default shows the tag list.
     */
    var pageState: PageState by mutableStateOf(PageState.NORMAL)
    /**
     * Read only while pageState is NORMAL; replacing the list recomposes the tag content.
     */
    var tags: List<TorratixTagOut> by mutableStateOf(emptyList())

    fun setListener(listener: TagManageListener?) {
        this.listener = listener
    }

    @Composable
    override fun Content() {
        DimoCommunityTheme {
            Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
                val density = LocalDensity.current
                // The inset is measured in pixels and converted to dp, so 72 px at density 3.0
                // gives 24.dp of top padding.
                val statusBarHeight = with(density) {
                    WindowInsets.statusBars.getTop(this).toDp()
                }
                // The background comes before the padding, so it also fills the strip under the
                // status bar in the bar's color.
                Column(modifier = Modifier
                    .background(colorResource(R.color.domo_window_background_color))
                    .padding(top = statusBarHeight)) {
                    DomoTopAppBar(
                        title = stringResource(R.string.domo_content_tag),
                        backgroundColor = R.color.domo_window_background_color,
                        rightIconRes = R.drawable.manager_center_help_icon,
                        listener = listener,
                    )
                    when (pageState) {
                        PageState.NORMAL -> {
                            TagManageFragmentContent(
                                modifier = Modifier.padding(top = 8.dp),
                                tags = tags,
                                listener = listener
                            )
                        }

                        // The create button reuses the add callback from the listener interface.
                        PageState.EMPTY -> {
                            TorratixTagsEmptyView(modifier = Modifier
                                .padding(horizontal = 8.dp)
                                .background(
                                    color = colorResource(R.color.domo_background),
                                    shape = RoundedCornerShape(16.dp)
                                ), onClickCreateButton = {
                                listener?.onClickAddButton()
                            })
                        }

                        // Reload is left to the host, which is expected to set pageState again.
                        PageState.ERROR -> {
                            CommonNetworkErrorView(modifier = Modifier.padding(60.dp), onClickButton = {
                                listener?.onClickReloadButton()
                            })
                        }
                        // Fills the rest of the Column; any state not handled below leaves the
                        // body empty.
                        PageState.LOADING -> {
                            domoLoadingView(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(color = colorResource(R.color.domo_window_background_color))
                                    .padding(top = 12.dp))
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
