package debugkit

import android.content.Context
import config.Environment
import config.Host

/** The API server the app talks to. */
class SecondaryDebugKit : InfoDebugKit() {
    override fun info(context: Context): String = Environment.baseUrl(Host.Domo)
}
