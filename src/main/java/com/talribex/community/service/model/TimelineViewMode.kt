package com.talribex.community.service.model

/** How a timeline shows its posts: as full posts, or as an image grid. */
enum class TimelineViewMode(val raw: Int) {
    NORMAL(0),
    IMAGE_GALLERY(1);
}
