package com.talribex.community.userDetail

/** The pager adapter of the profile pages. */
typealias DomoViewPagerAdapter = com.talribex.community.ViewPagerAdapter
