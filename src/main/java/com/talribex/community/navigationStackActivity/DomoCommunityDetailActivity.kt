/*
 * Opens a community page in a separate activity that hosts its own navigation graph, the app's
 * home graph, starting at the community detail destination. createIntent packs the community id as
 * that destination's args into the intent extras. showNavigationStack passes those extras to the
 * start destination.
 */
package com.talribex.community.navigationStackActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.communityDetail.CommunityDetailFragmentArgs
import com.talribex.community.databinding.DomoCommunityDetailActivityBinding

/** A community's page in its own navigation stack, opened from outside the tab bar (the blacklist). */
class DomoCommunityDetailActivity : DomoBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DomoCommunityDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs only on a fresh start. After recreation the fragment manager restores the host and
        // its back stack, and building it again would replace them.
        if (savedInstanceState == null) showNavigationStack(binding.mainContent.id, R.id.community_detail_fragment)
    }

    companion object {
        fun createIntent(context: Context, torratixId: String): Intent =
            Intent(context, DomoCommunityDetailActivity::class.java)
                .putExtras(CommunityDetailFragmentArgs(torratixId, false).toBundle())
    }
}

/** Hosts the app's navigation graph in [containerId], starting at [startDestination] with the intent's extras as its arguments. */
internal fun AppCompatActivity.showNavigationStack(@IdRes containerId: Int, @IdRes startDestination: Int) {
    val host = NavHostFragment()
    // commitNow attaches the host at once, so its navController exists on the next line. Setting
    // it as primary navigation fragment routes back presses to its stack.
    supportFragmentManager.beginTransaction().replace(containerId, host).setPrimaryNavigationFragment(host).commitNow()
    val graph = host.navController.navInflater.inflate(R.xml.domo_home_navigation)
    // Changing the start destination before setGraph opens the graph directly at the requested
    // page, and intent.extras become that page's arguments.
    graph.setStartDestination(startDestination)
    host.navController.setGraph(graph, intent.extras)
}
