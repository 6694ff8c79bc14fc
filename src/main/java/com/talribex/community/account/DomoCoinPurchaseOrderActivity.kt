/*
 * Shows the purchase-order screen as a tabbed pager with one page per OrderListType value, in enum
 * order. initView builds the page fragments into a shared list. The inner adapter reads pages from
 * that list, and the TabLayoutMediator titles each tab from the same enum index, so tab i always
 * labels page i. The mediator is attached in initView and detached in onDestroy.
 */
package com.talribex.community.account

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.databinding.DomoCoinPurchaseOrderActivityBinding
import com.talribex.community.service.model.OrderListType
import app.util2.ScreenUtils

class DomoCoinPurchaseOrderActivity : DomoBaseActivity() {

    private lateinit var binding:DomoCoinPurchaseOrderActivityBinding
    /**
     * Built in the field initializer from this activity. It only reads the fragment list lazily,
     * through createFragment and getItemCount, so that list must be filled before the adapter is
     * set on the pager.
     */
    private val adapter = PurchaseOrderViewPagerAdapter(this)
    private val fragments:MutableList<Fragment> = mutableListOf()
    private lateinit var mediator: TabLayoutMediator

    private fun initView() {
        OrderListType.values().forEach {
            fragments.add(DomoPurchaseOrderPageFragment.newInstance(it))
        }
        binding.viewPager.adapter = adapter
        // Each tab gets a custom bold 16sp TextView rather than plain tab text. If a position has
        // no matching enum value, getOrNull leaves its title null.
        mediator = TabLayoutMediator(binding.tabLayout,binding.viewPager){tab,position->
            val textView = TextView(this@DomoCoinPurchaseOrderActivity)
            textView.text = OrderListType.values().getOrNull(position)?.localizedName(textView.context)
            textView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            textView.setTextSize(16F)
            textView.setTextColor(AppCompatResources.getColorStateList(this@DomoCoinPurchaseOrderActivity,R.color.home_page_tab_color_state_list))
            tab.customView = textView
        }
        mediator.attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation must come before setContentView, and initView runs last because it needs
        // binding's tab layout, pager and toolbar.
        binding = DomoCoinPurchaseOrderActivityBinding.inflate(layoutInflater)
        ScreenUtils.setStatusBarColor(this, R.color.domo_background)
        setContentView(binding.root)
        setupActionBar(binding.toolBar)
        initView()
    }

    override fun onDestroy() {
        // Detaches the mediator attached in initView before the activity is torn down. This
        // depends on initView having set the lateinit mediator.
        mediator.detach()
        super.onDestroy()
    }

    inner class PurchaseOrderViewPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        /**
         * Returns the instance stored at that index, not a newly made fragment.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

    }
}
