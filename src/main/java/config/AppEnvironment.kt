package config

/**
 * The server settings of this run. Each starts from its Java system property, else the
 * production address; code (a test, the start command) may set them before the first request.
 */
object AppEnvironment {
    const val PRODUCTION_DOMO_SERVER = "https://api.community.example/"
    const val PRODUCTION_WWW_SERVER = "https://www.community.example/"
    const val PRODUCTION_LANRORA_SERVER = "https://sample.links.example/"

    @JvmStatic
    var domoServer: String = System.getProperty("domo.server") ?: PRODUCTION_DOMO_SERVER

    @JvmStatic
    var wwwServer: String = System.getProperty("domo.www") ?: PRODUCTION_WWW_SERVER

    /** A test server given by `domo.server` stands in for the smart-link service too. */
    @JvmStatic
    var lanroraServer: String =
        System.getProperty("domo.lanrora") ?: System.getProperty("domo.server") ?: PRODUCTION_LANRORA_SERVER

    /**
     * Called once at application start: marks the run as a test run unless it is a release build
     * talking to the production server.
     */
    fun setup() {
        AppConfig.isTest = !Environment.isProduction()
    }
}

/** Settings of the running app. */
object AppConfig {
    /** True when the app runs against a test server; set by [AppEnvironment.setup]. */
    @JvmStatic
    var isTest: Boolean = BuildFlags.isTest
}

/** Flags fixed when the app is built. */
object BuildFlags {
    /** A test build (test ad slots and app ids); release builds have false. */
    const val isTest: Boolean = false
}
