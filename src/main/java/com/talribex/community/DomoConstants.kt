package com.talribex.community

object DomoConstants {
    /** The range of a reference image's similarity (shadow alpha) slider. */
    val shadowAlphaRange = 0..1
}
