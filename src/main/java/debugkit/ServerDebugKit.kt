package debugkit

import android.content.Context
import config.Environment
import config.Host
import cool.domo.community.android.R

/** The API server the app talks to. */
class ServerDebugKit : InfoDebugKit(R.string.debug_kit_server, android.R.drawable.ic_menu_compass) {
    override fun info(context: Context): String = Environment.baseUrl(Host.Domo)
}
