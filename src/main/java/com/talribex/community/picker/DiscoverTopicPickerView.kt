/*
 * Builds the tag list for the discover-screen picker: an optional recommend tag, an all tag that
 * is always added, then one tag per topic derived from the current user's interests. The base
 * class calls getTags once, while it is being constructed, so this list is read only at that
 * point.
 */
package com.talribex.community.picker

import android.content.Context
import android.util.AttributeSet
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.discover.DiscoverTabItemType
import com.talribex.community.model.Topic
import com.talribex.community.usercenter.UserCenter

class DiscoverTopicPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TagPickerView(context, attrs, defStyleAttr) {

    override fun getTags(): List<Tag> {
        val data = mutableListOf<Tag>()
        // When DimoCommunity reports recommendations as disabled, the recommend tag is skipped and
        // the all tag becomes the first chip.
        if (!DimoCommunity.isRecommendDisabled()) {
            data.add(
                Tag(
                    id = DiscoverTabItemType.RECOMMEND.raw,
                    emoji = context.getString(R.string.topic_emoji_recommend),
                    text = context.getString(R.string.domo_torratix_tab_recommend_text)
                )
            )
        }
        data.add(
            Tag(
                id = DiscoverTabItemType.ALL.raw,
                emoji = context.getString(R.string.topic_emoji_all),
                text = context.getString(R.string.torratix_topic_all)
            )
        )
        // This is null when there is no current user or the user has no interests, and any
        // interest that Topic.from maps to null is dropped.
        val currentInterests = UserCenter.getInstance().currentUser?.interests
            ?.mapNotNull { Topic.from(it) }
        val topics = Topic.interestsValues(currentInterests)
        for (topic in topics) {
            data.add(topic.toTagData(context))
        }
        return data
    }
}
