/*
 * A tab strip for the camera screen's modes that keeps the selected tab and the mode property in
 * step both ways.
 */
package com.talribex.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.tabs.TabLayout

/**
 * The camera screen's mode switcher: one tab per mode in [modes]; the selected tab is [mode].
 */
class CameraTabToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    enum class Mode {
        CAPTURE,
        TEXT_OCR,
    }

    val tabLayout = TabLayout(context).also { addView(it) }

    var modes: List<Mode> = listOf(Mode.CAPTURE)
        set(value) {
            field = value
            tabLayout.removeAllTabs()
            // Tabs are labelled with the enum name, e.g. TEXT_OCR, and the tab for the current
            // mode is selected as it is added.
            value.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.name), it == mode) }
        }

    var mode: Mode = Mode.CAPTURE
        set(value) {
            field = value
            // A mode not in modes gives index -1, so no tab changes. The isSelected check stops
            // the loop when the tab listener sets mode.
            tabLayout.getTabAt(modes.indexOf(value))?.takeIf { !it.isSelected }?.select()
        }

    init {
        modes = modes
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                modes.getOrNull(tab.position)?.let { mode = it }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
