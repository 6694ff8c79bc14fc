package debugkit

import android.content.Context
import com.talribex.community.DimoCommunity
import cool.domo.community.android.R

/** The distribution channel the app was installed from. */
class ChannelDebugKit : InfoDebugKit(R.string.debug_kit_channel, android.R.drawable.ic_menu_share) {
    override fun info(context: Context): String = "channel: ${DimoCommunity.instance.channel}"
}
