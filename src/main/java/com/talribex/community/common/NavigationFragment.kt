/*
 * Sets isRestored once the view is destroyed, so later views are recreations.
 */
package com.talribex.community.common

import androidx.fragment.app.Fragment

open class NavigationFragment: Fragment(){

    var isRestored: Boolean = false
        private set

    override fun onDestroyView() {
        super.onDestroyView()
        isRestored = true
    }

}
