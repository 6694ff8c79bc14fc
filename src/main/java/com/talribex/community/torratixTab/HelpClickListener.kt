/*
 * Click handler that reports the network-error-help analytics event and then opens
 * NetworkErrorHelpActivity through the given fragment.
 */
package com.talribex.community.torratixTab

import android.content.Context
import android.content.Intent
import android.view.View
import analytics3.AnalyticsEvent
import com.talribex.community.DimoCommunity
import com.talribex.community.NetworkErrorHelpActivity

class HelpClickListener(
    private val context: Context,
    private val fragment: TorratixTabSubdomosFragment): (View)->Unit {
    override fun invoke(view: View) {
        // If no reporter is set, the event is skipped and the help screen still opens.
        DimoCommunity.getRecEventReporter()
            ?.reportEvent(AnalyticsEvent.VIEW_NETWORK_ERROR_HELP.eventName, null)
        val intent = Intent(context, NetworkErrorHelpActivity::class.java)
        fragment.startActivity(intent)
    }
}
