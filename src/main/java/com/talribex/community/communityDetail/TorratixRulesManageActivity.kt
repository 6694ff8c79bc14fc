/*
 * Hosts only the rules bottom sheet: it shows the sheet on first create and finishes when that
 * sheet's fragment is destroyed, so the activity lasts no longer than the sheet.
 */
package com.talribex.community.communityDetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Opens a community's rules to manage (the rules sheet) from the management hub; closes with the sheet. */
class TorratixRulesManageActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the sheet is shown. The isChangingConfigurations check stops a
        // rotation, which destroys and rebuilds the sheet, from closing the activity.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is TorratixRulesManageBottomFragment && !isChangingConfigurations) finish()
            }
        }, false)
        // Shown only on first create; after recreation the fragment manager restores the sheet,
        // and showing it again would add a second one.
        if (savedInstanceState == null) {
            // A missing extra becomes an empty id.
            TorratixRulesManageBottomFragment.newInstance(intent.getStringExtra(EXTRA_TORRATIX_ID).orEmpty())
                .show(supportFragmentManager, TorratixRulesManageBottomFragment::class.java.simpleName)
        }
    }

    companion object {
        private const val EXTRA_TORRATIX_ID = "extra_torratix_id"

        fun createIntent(context: Context?, torratixId: String): Intent =
            Intent(context, TorratixRulesManageActivity::class.java).putExtra(EXTRA_TORRATIX_ID, torratixId)
    }
}
