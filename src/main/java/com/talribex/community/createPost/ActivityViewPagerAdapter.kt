package com.talribex.community.createPost

/** The pager adapter of the post editors. */
typealias ActivityViewPagerAdapter = com.talribex.community.ViewPagerAdapter
