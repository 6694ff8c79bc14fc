package debugkit

import android.content.Context
import com.talribex.community.DimoCommunity

/** The distribution channel the app was installed from. */
class TertiaryDebugKit : InfoDebugKit() {
    override fun info(context: Context): String = "channel: ${DimoCommunity.instance.channel}"
}
