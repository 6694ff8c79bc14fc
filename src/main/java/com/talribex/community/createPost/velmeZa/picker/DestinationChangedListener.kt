/*
 * Reacts to navigation in the picker by giving the fragment a different background colour for each
 * route. When it is built with preset detail data, it also jumps once from the list straight to
 * that data's detail page.
 */
package com.talribex.community.createPost.velmeZa.picker

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import com.talribex.community.R

class DestinationChangedListener(
    private val fragment: AIBuildControlPickerBottomFragment,
    private val data: AIBuildControlDetailData?,
    private val navHostController: NavHostController
) : NavController.OnDestinationChangedListener {
    /**
     * The flag lasts only as long as this listener instance, so a new listener would jump to the
     * preset detail again.
     */
    private var presetShown = false

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // `destination.route` is the route pattern, such as `"controlDetail/{controlDetailData}"`,
        // not the filled-in path. That is why the patterns are matched literally.
        when(destination.route){
            "helpPage?url={helpUrl}" -> {
                fragment.setBackgroundRes(R.color.domo_background)
            }
            "controlDetail/{controlDetailData}" -> {
                fragment.setBackgroundRes(R.color.domo_background)
            }
            "control" -> {
                fragment.setBackgroundRes(R.color.domo_window_background_color)
                // Opened with preset detail data: go straight to its detail page
                if(data != null && !presetShown){
                    // This runs only on the first arrival at "control", not on returns from other pages.
                    presetShown = true
                    // Navigation starts from inside the destination callback. The processing type
                    // is recorded after the navigation call.
                    fragment.navigateToDetail(navHostController, data)
                    fragment.processingControlType = data.controlTypeValue
                }
            }
            else -> { }
        }
    }
}
