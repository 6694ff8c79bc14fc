package com.talribex.community.service.model

import com.talribex.community.R

/** How a timeline shows its posts: as full posts, or as an image grid. */
enum class TimelineViewMode(val raw: Int, val iconResId: Int) {
    NORMAL(0, R.drawable.timeline_view_mode_normal),
    IMAGE_GALLERY(1, R.drawable.timeline_view_mode_gallery);
}
