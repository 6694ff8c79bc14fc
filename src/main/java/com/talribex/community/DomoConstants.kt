package com.talribex.community

object DomoConstants {
    /** The range of a reference image's similarity slider. */
    val similarityRange = 0..1
}
