/*
 * Converts a Topic into a picker Tag whose id is the topic's raw value, with its emoji and name
 * resolved through the given context.
 */
package com.talribex.community.picker

import android.content.Context
import com.talribex.community.model.Topic

fun Topic.toTagData(context: Context): TagPickerView.Tag {
    return TagPickerView.Tag(
        id = raw,
        emoji = emoji(context),
        text = localizedName(context)
    )
}
