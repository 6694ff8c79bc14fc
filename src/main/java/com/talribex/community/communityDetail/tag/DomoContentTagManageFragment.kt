/*
 * Builds the Compose pieces of a community's content-tag management list, plus the fragment that
 * hosts the screen. The fragment creates a TagManageContentAndroidView and registers itself as its
 * listener. It then observes TorratixTagsViewModel.tags and fetches the tags from the service. A
 * successful fetch goes into the view model, whose observer copies the list into the view and
 * picks the EMPTY or NORMAL page state; a failed fetch sets ERROR. TagManageFragmentContent lays
 * out a header row followed by one item per tag, rounding corners by index so the tags read as a
 * single card. Taps reach a TagItemListener or the fragment, which opens bottom sheets for adding,
 * bulk editing or editing one tag.
 */
package com.talribex.community.communityDetail.tag

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.DimoCommunityTheme

import com.talribex.community.R
import com.talribex.community.report.ReportPickerFragment
import com.talribex.community.service.model.CommunityTagPermissionType
import com.talribex.community.service.model.TorratixTagColor
import com.talribex.community.service.model.TorratixTagOut

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import contenttag.TagItemListener

//torratix 标签列表的通用头
@Composable
fun ContentTagsListHeaderView(
    onClickAddButton:()->Unit,
    onClickEditButton: ()->Unit
) {
    // The row is 44dp tall. The add label takes weight 1f with fill, so it absorbs the spare width
    // and pushes the edit icon and edit text to the trailing edge.
    Row (modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each clickable gets its own remembered MutableInteractionSource, and indication = null
        // removes the press ripple. The icon and the label beside it both call onClickAddButton,
        // so they act as one target.
        Image(
            painter = painterResource(R.drawable.list_header_view_add),
            contentDescription = "",
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onClickAddButton() }
                .size(40.dp, 28.dp)
                .padding(start = 8.dp, end = 4.dp)
        )
        Text(
            text = stringResource(id = R.string.domo_add),
            modifier = Modifier
                .weight(1f, true)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onClickAddButton() },
            fontSize = 16.sp,
            color = colorResource(id = R.color.domo_primary_text_color)
        )
        // The edit icon and the edit text both fire onClickEditButton, making the trailing pair
        // one tap target.
        Image(
            painter = painterResource(R.drawable.torratix_rules_edit),
            contentDescription = "",
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onClickEditButton() }
                .size(32.dp, 28.dp)
                .padding(end = 4.dp)
        )
        Text(text = stringResource(id = R.string.domo_edit),
            fontSize = 16.sp,
            color = colorResource(id = R.color.domo_primary_text_color),
            modifier = Modifier
                .padding(end = 8.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onClickEditButton() }
        )
    }
}

//torratix 标签列表 item
@Composable
fun DomoContentTagItemView(
    modifier: Modifier,
    tag:TorratixTagOut,
    position:ReportPickerFragment.OutlineCorner?
) {
    // Maps the list position to rounded corners. TOP rounds only the upper two corners, BOTTOM
    // only the lower two and ALL all four. A middle item (null) gets square corners, so stacked
    // items join into one rounded card.
    val shape = when (position) {
        ReportPickerFragment.OutlineCorner.TOP -> RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp
        )

        ReportPickerFragment.OutlineCorner.BOTTOM ->RoundedCornerShape(
            bottomEnd = 16.dp,
            bottomStart = 16.dp
        )

        ReportPickerFragment.OutlineCorner.ALL ->RoundedCornerShape(16.dp)
        else -> RoundedCornerShape(0.dp) }

    // 列表末项不显示分割线
    val showSeparator = !listOf(ReportPickerFragment.OutlineCorner.BOTTOM, ReportPickerFragment.OutlineCorner.ALL).contains(position)
    // The clip comes before the background so the colour follows the rounded shape. The 16dp start
    // padding also indents the separator below, so the line starts under the text rather than at
    // the card edge. The caller's modifier is appended after that padding.
    Column (modifier = Modifier
            .clip(shape)
            .background(colorResource(id = R.color.domo_background))
            .padding(start = 16.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Row (modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(end = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            // weight(1f, false) lets this group shrink to leave room for the arrow but never
            // stretch. The name Text uses the same setting, so a long name ellipsizes on its
            // single line before it can push the mod icon out.
            Row(horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.weight(1f, false)
            ) {
                Text(text = tag.name,
                    color = colorResource(id = tag.color.colorRes),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.weight(1f, false)
                        .clip(RoundedCornerShape(8.dp)).background(colorResource(id = tag.color.backgroundColorRes))
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                )
                // Only MOD_ONLY tags show the moderator icon next to the name.
                if (tag.permissionType == CommunityTagPermissionType.MOD_ONLY) {
                    Image(painter = painterResource(id = R.drawable.content_tag_item_mod_icon),
                        contentDescription = "",
                        modifier = Modifier.size(28.dp, 20.dp).padding(start = 8.dp))
                }
            }
            Image(painter = painterResource(id = R.drawable.torratix_rule_arrow),
                contentDescription = "",
                modifier = Modifier.size(28.dp)
                )
        }
        if (showSeparator){
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(colorResource(id = R.color.separator_view_color)),
            )
        }
    }
}

@Composable
@Preview
fun PreviewContentTagsListHeaderView() {
    ContentTagsListHeaderView ({}, {})
}

@Composable
@Preview
fun PreviewDomoContentTagItemView() {
    // The long name exercises single-line ellipsis next to the mod icon. TOP shows top-only
    // rounding with the separator still visible.
    val tag = TorratixTagOut(id = "", name = "标签限制最多是十二个字符标签限制最多是十二个字符", color = TorratixTagColor.BLUE, permissionType = CommunityTagPermissionType.MOD_ONLY, orderNum = 1)
    DomoContentTagItemView(Modifier, tag, ReportPickerFragment.OutlineCorner.TOP)
}

//torratix 标签管理页面主体
@Composable
@Preview(showBackground = true)
fun PreviewDomoContentTagManageActivityContent() {
    DimoCommunityTheme {
    }
}

@Composable
@Preview
fun PreviewEmptyView() {
    TorratixTagsEmptyView(modifier = Modifier, onClickCreateButton = {})
}

/**
 * Empty-state block with an image, a message and a create button. The button is 96×38dp with a
 * 19dp corner radius, half its height, so its ends are full semicircles.
 */
@Composable
fun TorratixTagsEmptyView(modifier: Modifier, onClickCreateButton: () -> Unit) {
    Column (modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 32.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Image(painter = painterResource(id = R.drawable.torratix_tags_empty_image),
            contentDescription = "",
            modifier = Modifier.size(120.dp))
        Text(text = stringResource(id = R.string.torratix_tags_empty_text),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            color = colorResource(id = R.color.domo_primary_text_color),
            modifier = Modifier.padding(vertical = 12.dp))
        Box(
            modifier = Modifier
                .size(96.dp, 38.dp)
                .clip(shape = RoundedCornerShape(19.dp))
                .background(colorResource(id = R.color.domo_static_green))
                .clickable { onClickCreateButton.invoke() },
            contentAlignment = Alignment.Center
        ) {
            Text(text = stringResource(id = R.string.common_create),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                color = Color.White
            )
        }
    }
}

@Composable
fun TagManageFragmentContent(modifier: Modifier, tags:List<TorratixTagOut>, listener: TagItemListener?) {
    // The window background fills the whole screen, and the caller's modifier is applied after it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.domo_window_background_color))
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // The 60dp bottom content padding leaves scrollable space after the last tag.
        LazyColumn(
            modifier = Modifier.padding(horizontal = 8.dp),
            contentPadding = PaddingValues(bottom = 60.dp),
        ) {
            // The header is a single lazy item ahead of the tags, so it scrolls away together with
            // them.
            item {
                tagManageHeaderItem(listener)
            }
            items(tags) {
                tagItemContent(it, tags, listener)
            }
        }
    }
}

/** The list's header: add and edit. */
@Composable
fun tagManageHeaderItem(listener: TagItemListener?) {
    ContentTagsListHeaderView(
        onClickAddButton = { listener?.onClickAddButton() },
        onClickEditButton = { listener?.onClickEditButton() }
    )
}

/** One tag of the list; the first and last round the card's corners. */
@Composable
fun tagItemContent(tag: TorratixTagOut, tags: List<TorratixTagOut>, listener: TagItemListener?) {
    // indexOf returns the first match, so if the list held two equal tags, both would take the
    // first one's position. For three tags the indices map 0→TOP, 1→null, 2→BOTTOM. A single tag
    // is checked first and gets ALL, because index 0 would otherwise match TOP.
    val index = tags.indexOf(tag)
    val position = when {
        tags.size == 1 -> ReportPickerFragment.OutlineCorner.ALL
        index == 0 -> ReportPickerFragment.OutlineCorner.TOP
        index == tags.lastIndex -> ReportPickerFragment.OutlineCorner.BOTTOM
        else -> null
    }
    // The clickable is passed in as the item's modifier and reports only the tag id to the
    // listener.
    DomoContentTagItemView(Modifier.clickable { listener?.onClickItem(tag.id) }, tag, position)
}

/** The content-tag management page of a community: lists its tags, adds and edits them. */
class DomoContentTagManageFragment : androidx.fragment.app.Fragment(),
    TagManageContentAndroidView.TagManageListener {
    /**
     * Supplies torratixId, which scopes both the fetch and every bottom sheet opened from this
     * page.
     */
    private val args: DomoContentTagManageFragmentArgs by navArgs()
    private val viewModel: TorratixTagsViewModel by viewModels()
    /**
     * Holds the view only between onCreateView and onDestroyView. Every use is null-safe, so
     * callbacks arriving after the view is gone do nothing.
     */
    private var contentView: TagManageContentAndroidView? = null

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View = TagManageContentAndroidView(requireContext()).also {
        it.setListener(this)
        contentView = it
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and null
        // values are skipped. An empty list yields EMPTY, anything else NORMAL.
        viewModel.tags.observe(viewLifecycleOwner) { tags ->
            if (tags == null) return@observe
            contentView?.tags = tags
            contentView?.pageState = if (tags.isEmpty()) analytics3.PageState.EMPTY else analytics3.PageState.NORMAL
        }
        // The observer is registered before the fetch, so the result always reaches the view
        // through LiveData. On a recreated view, LiveData also redelivers the cached list before
        // the refetch completes.
        fetchTags()
    }

    override fun onDestroyView() {
        // The reference is dropped before the superclass tears down the view, so later network
        // callbacks cannot touch a detached view.
        contentView = null
        super.onDestroyView()
    }

    private fun fetchTags() {
        // Without a logged-in user's token, the fetch returns early and leaves the page state
        // untouched.
        val token = com.talribex.community.usercenter.UserCenter.getInstance().currentUser?.token ?: return
        // LOADING is shown until the request ends. The observer then overwrites it with EMPTY or
        // NORMAL, or onError sets ERROR.
        contentView?.pageState = analytics3.PageState.LOADING
        api.DomoServiceFactory.createDomoService(token = token)
            .getTorratixTags(args.torratixId, null)
            .enqueue(object : api.DomoSimpleCallback<com.talribex.community.service.model.DomoResult<com.talribex.community.service.model.TorratixTagsOut>>() {
                override fun onSuccess(body: com.talribex.community.service.model.DomoResult<com.talribex.community.service.model.TorratixTagsOut>) {
                    // The result goes through the view model rather than straight to the view, so
                    // the observer alone decides the page state.
                    viewModel.resetTags(body.data.tags)
                }

                override fun onError(t: Throwable) {
                    contentView?.pageState = analytics3.PageState.ERROR
                }
            })
    }

    /**
     * Reload reruns the whole fetch, including the LOADING state.
     */
    override fun onClickReloadButton() = fetchTags()

    override fun onClickBackButton() {
        // Without a NavController the lookup yields null, and back does nothing.
        findNavControllerOrNull()?.popBackStack()
    }

    override fun onClickRightIcon() {
        // Opens the moderator link in the in-app web activity.
        startActivity(com.talribex.community.web.DomoWebActivity.createIntent(
            requireContext(), app.domo.usercenter.LinkUrls.MODERATOR_URI.toString()
        ))
    }

    override fun onClickAddButton() {
        // Opening the editor with a null tag id and a null draft starts a new tag.
        ContentTagEditorBottomFragment.newInstance(args.torratixId, null, null)
            .show(childFragmentManager, ContentTagEditorBottomFragment::class.java.simpleName)
    }

    override fun onClickEditButton() {
        ContentTagManageBottomFragment.newInstance(args.torratixId)
            .show(childFragmentManager, ContentTagManageBottomFragment::class.java.simpleName)
    }

    /**
     * The tag is looked up in the cached list to prefill the editor with its name, colour and
     * permission. If the id is not found, the tagId is still passed but the draft is null.
     */
    override fun onClickItem(tagId: String) {
        val tag = viewModel.tags.value?.find { it.id == tagId }
        ContentTagEditorBottomFragment.newInstance(args.torratixId, tagId, tag?.let {
            com.talribex.community.service.model.TorratixTagCreate(args.torratixId, it.name, it.color, it.permissionType)
        })
            .show(childFragmentManager, ContentTagEditorBottomFragment::class.java.simpleName)
    }

    /**
     * findNavController throws IllegalStateException when the fragment is not inside a navigation
     * host. runCatching turns that into null.
     */
    private fun findNavControllerOrNull() =
        runCatching { androidx.navigation.fragment.NavHostFragment.findNavController(this) }.getOrNull()
}
