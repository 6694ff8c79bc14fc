// Stand-in for TyCore's app-context holder: the running application's context.
package sh.tyy.tycore

import android.app.Application
import android.content.Context

object TyCore {
    val tyCoreAppContextImpl = AppContextHolder()

    class AppContextHolder {
        /** The current application, as the platform's main thread knows it. */
        val context: Context
            get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
    }
}
