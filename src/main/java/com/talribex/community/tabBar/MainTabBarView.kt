/*
 * Builds a bottom bar of five TabBarItemView tabs and turns taps on them into TabType callbacks on
 * a TabBarListener. One click listener object is shared by all five tabs. A single click updates
 * selectedTab, whose setter checks exactly one item, and then notifies the listener. A double
 * click only notifies the listener. External callers drive the badges through setShowDot and
 * setShowWeakDot, and re-apply day or night colors with refreshTheme.
 */
package com.talribex.community.tabBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import analytics3.AnalyticsEvent
import app.posts.ThrottledClickListener
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.databinding.MainTabbarViewBinding

class MainTabBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: MainTabbarViewBinding

    /**
     * Nothing in this class reads value; selection and badge lookups all switch on the constant
     * itself.
     */
    enum class TabType(val value: String) {
        AI_HOME("ai_home"),
        HOME("home"),
        COMMUNITY("community"),
        NOTIFICATION("notification"),
        ME("me");
    }

    var listener: TabBarListener? = null

    /**
     * The initializer does not run this setter, so every item stays unchecked until the first
     * assignment. Each later assignment, even of the same tab, re-applies the checked state to all
     * five items.
     */
    var selectedTab: TabType = TabType.AI_HOME
        set(value) {
            field = value
            updateTabBarState(value)
        }

    private lateinit var tabClickListener: ThrottledClickListener

    fun setMainTabBarViewListener(listener: TabBarListener) {
        this.listener = listener
    }

    init {
        binding = MainTabbarViewBinding.inflate(LayoutInflater.from(context), this, true)
        // The same listener instance is registered on all five tabs, so the clicked view is
        // identified by comparing it against each binding reference.
        tabClickListener = object : ThrottledClickListener() {
            override fun onSingleClick(view: View?) {
                // A click from any view other than the five tabs falls through to else and returns
                // without changing state or calling the listener.
                val tab = when (view) {
                    binding.tabAiHome -> TabType.AI_HOME
                    binding.tabHome -> TabType.HOME
                    binding.tabCommunity -> {

                        // An analytics event is reported only for the community, notification and
                        // me tabs; AI_HOME and HOME report nothing.
                        DimoCommunity.rec?.reportEvent(AnalyticsEvent.CLICK_TAB_TORRATIX.eventName, null)

                        TabType.COMMUNITY

                    }
                    binding.tabNotification -> {

                        DimoCommunity.rec?.reportEvent(AnalyticsEvent.CLICK_TAB_NOTIFICATION.eventName, null)

                        TabType.NOTIFICATION

                    }
                    binding.tabMe -> {

                        DimoCommunity.rec?.reportEvent(AnalyticsEvent.CLICK_TAB_ME.eventName, null)

                        TabType.ME

                    }
                    else -> return
                }
                // Assigning the field first runs updateTabBarState, so the listener already sees
                // the new tab checked when onClickTab fires.
                selectedTab = tab
                listener?.onClickTab(selectedTab)
            }

            // Maps taps exactly like onSingleClick and reports the same events.
            override fun onDoubleClick(view: View?) {
                val tab = when (view) {
                    binding.tabAiHome -> TabType.AI_HOME
                    binding.tabHome -> TabType.HOME
                    binding.tabCommunity -> {

                        DimoCommunity.rec?.reportEvent(AnalyticsEvent.CLICK_TAB_TORRATIX.eventName, null)

                        TabType.COMMUNITY

                    }
                    binding.tabNotification ->{

                        DimoCommunity.rec?.reportEvent(AnalyticsEvent.CLICK_TAB_NOTIFICATION.eventName, null)

                        TabType.NOTIFICATION

                    }
                    binding.tabMe -> {

                        DimoCommunity.rec?.reportEvent(AnalyticsEvent.CLICK_TAB_ME.eventName, null)

                        TabType.ME

                    }
                    else -> return
                }
                // selectedTab is not touched here, so a double click never changes which item is
                // checked.
                listener?.onDoubleClickTab(tab)
            }
        }
        binding.tabAiHome.setOnClickListener(tabClickListener)
        binding.tabHome.setOnClickListener(tabClickListener)
        binding.tabCommunity.setOnClickListener(tabClickListener)
        binding.tabNotification.setOnClickListener(tabClickListener)
        binding.tabMe.setOnClickListener(tabClickListener)
    }

    /**
     * Each branch checks exactly one item and unchecks the other four.
     */
    private fun updateTabBarState(tab: TabType) {
        when (tab) {
            TabType.AI_HOME -> {
                binding.tabAiHome.setChecked(true)
                binding.tabHome.setChecked(false)
                binding.tabCommunity.setChecked(false)
                binding.tabNotification.setChecked(false)
                binding.tabMe.setChecked(false)
            }
            TabType.HOME -> {
                binding.tabAiHome.setChecked(false)
                binding.tabHome.setChecked(true)
                binding.tabCommunity.setChecked(false)
                binding.tabNotification.setChecked(false)
                binding.tabMe.setChecked(false)
            }
            TabType.COMMUNITY -> {
                binding.tabAiHome.setChecked(false)
                binding.tabHome.setChecked(false)
                binding.tabCommunity.setChecked(true)
                binding.tabNotification.setChecked(false)
                binding.tabMe.setChecked(false)
            }
            TabType.NOTIFICATION -> {
                binding.tabAiHome.setChecked(false)
                binding.tabHome.setChecked(false)
                binding.tabCommunity.setChecked(false)
                binding.tabNotification.setChecked(true)
                binding.tabMe.setChecked(false)
            }
            TabType.ME -> {
                binding.tabAiHome.setChecked(false)
                binding.tabHome.setChecked(false)
                binding.tabCommunity.setChecked(false)
                binding.tabNotification.setChecked(false)
                binding.tabMe.setChecked(true)
            }
        }
    }

    /**
     * 刷新主题 日夜间
     */
    fun refreshTheme() {
        // Items recompute their tint from their stored checked flag, so this can be called after a
        // day/night switch without losing the selection.
        binding.rootView.background = ContextCompat.getDrawable(context, R.color.domo_background)
        binding.tabMe.refreshTheme()
        binding.tabCommunity.refreshTheme()
        binding.tabNotification.refreshTheme()
        binding.tabHome.refreshTheme()
        binding.tabAiHome.refreshTheme()
    }

    /**
     * count decides the badge text and can override show. For example, count 0 hides the dot even
     * when show is true. count 42 shows "42". count 150 shows the dot_text_more_notifications
     * string formatted with 99.
     */
    fun setShowDot(tab: TabType, show: Boolean, count: Int) {

        val tabView = when (tab) {
            TabType.AI_HOME -> binding.tabAiHome
            TabType.HOME -> binding.tabHome
            TabType.COMMUNITY -> binding.tabCommunity
            TabType.NOTIFICATION -> binding.tabNotification
            TabType.ME -> binding.tabMe
        }
        tabView.apply {
            setShowDot(show)
            when {
                // Hides the dot after setShowDot(show) ran, so a non-positive count always wins
                // over show.
                count < 1 ->setShowDot(false)

                count in 1..99 -> {
                    setDotCountText("$count")
                }

                count > 99 -> {
                    val moreDot = resources.getString(R.string.dot_text_more_notifications, 99)
                    setDotCountText(moreDot)
                }

                else -> {
                    setDotCountText("")
                }
            }
        }

    }

    /**
     * Toggles only the weak dot view; the counted dot and its text are left as they are.
     */
    fun setShowWeakDot(tab: TabType, show: Boolean) {
        val tabView = when (tab) {
            TabType.AI_HOME -> binding.tabAiHome
            TabType.HOME -> binding.tabHome
            TabType.COMMUNITY -> binding.tabCommunity
            TabType.NOTIFICATION -> binding.tabNotification
            TabType.ME -> binding.tabMe
        }
        tabView.setShowWeakDot(show)
    }

    /**
     * This class calls only onClickTab and onDoubleClickTab.
     */
    interface TabBarListener {

        fun onClickCreatePost()

        fun onDoubleClickTab(tab: TabType)

        fun onClickTab(tab: TabType)

    }
}
