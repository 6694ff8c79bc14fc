package com.talribex.community.service.model

import androidx.annotation.DrawableRes
import com.talribex.community.R

/** How a timeline shows its posts: as full posts, or as an image grid. */
enum class TimelineViewMode(val raw: Int) {
    NORMAL(0),
    IMAGE_GALLERY(1);

    /** The icon of the view-mode switch while this mode is shown. */
    @get:DrawableRes
    val iconResId: Int
        get() = when (this) {
            NORMAL -> R.drawable.timeline_view_mode_normal
            IMAGE_GALLERY -> R.drawable.timeline_view_mode_gallery
        }
}
