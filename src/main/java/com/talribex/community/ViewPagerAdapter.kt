/*
 * Feeds a ViewPager2 from a replaceable list of ready-made fragments. Each page's id is the
 * identity hash of its fragment object. After a replacement, the state adapter keeps the pages
 * whose fragment is still in the list and drops the pages whose fragment is gone.
 */
package com.talribex.community

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of a ViewPager2, one given fragment each. The list can be replaced; a fragment that stays
 * in the new list keeps its page.
 */
open class ViewPagerAdapter : FragmentStateAdapter {
    constructor(fragment: Fragment, itemCount: Int, fragments: List<Fragment>) : super(fragment) {
        // Entries past itemCount are dropped, so five fragments with itemCount 3 give three pages;
        // a shorter list is kept whole.
        this.fragments = fragments.take(itemCount)
    }

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(fragmentManager, lifecycle)

    constructor(activity: FragmentActivity) : super(activity)

    var fragments: List<Fragment> = emptyList()
        set(value) {
            field = value
            // Every assignment triggers a full refresh, whether it comes from the setter function
            // or from direct property access.
            notifyDataSetChanged()
        }

    @JvmName("replaceFragments")
    fun setFragments(fragments: List<Fragment>) {
        this.fragments = fragments
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

    /**
     * This must agree with getItemId, or the adapter would discard the saved state of fragments
     * that are still listed.
     */
    override fun containsItem(itemId: Long): Boolean = fragments.any { System.identityHashCode(it).toLong() == itemId }
}
