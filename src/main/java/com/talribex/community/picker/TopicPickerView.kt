/*
 * A picker that offers one tag per Topic value and converts between the selected tag ids and Topic
 * values.
 */
package com.talribex.community.picker

import android.content.Context
import android.util.AttributeSet
import com.talribex.community.model.Topic

class TopicPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TagPickerView(context, attrs, defStyleAttr) {

    override fun getTags(): List<Tag> {
        return Topic.values().map { it.toTagData(context) }
    }

    fun getSelectedTopics(): List<Topic> {
        // Ids that Topic.from cannot resolve are dropped.
        return selectedTags.mapNotNull {
            Topic.from(it.id)
        }
    }

    /**
     * The tags are built with toTagData, so their ids match the chips that getTags created.
     */
    fun setSelectedTopics(value: List<Topic>) {
        this.selectedTags = value.map { it.toTagData(context) }
    }
}
