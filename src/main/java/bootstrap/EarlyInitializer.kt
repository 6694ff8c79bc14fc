package bootstrap

import android.app.Application

/**
 * Set-up that may run before the privacy consent: keeps the parameters the host passes for the
 * modules that start later.
 */
object EarlyInitializer {
    var params: Map<String, String> = emptyMap()
        private set

    fun init(application: Application, params: Map<String, String>) {
        this.params = params
    }
}
