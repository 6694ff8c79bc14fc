package app.links

import tt.SetupOptions
import wt.DefaultSetupHandler

/** The link handling the host installs at start: its options and the handler links go to. */
object Setup {
    var options: SetupOptions? = null
        private set
    var handler: DefaultSetupHandler? = null
        private set

    fun install(options: SetupOptions, handler: DefaultSetupHandler) {
        this.options = options
        this.handler = handler
    }
}
