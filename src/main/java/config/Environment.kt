package config

/**
 * The servers the app talks to.
 */
enum class Host {
    /** The app's own API server (user center, community, purchase). */
    Domo,

    /** The public web site: share links and web pages. */
    WWW,

    /** The smart-link (deep-link attribution) service. */
    Lanrora
}

/**
 * Base URLs of the [Host]s. Each comes from [AppEnvironment], whose values a Java system property
 * (`domo.server`, `domo.www`, `domo.lanrora`) or code sets, so that tests and the start command
 * point the app at a server on this machine.
 */
object Environment {

    /** The base URL of [host], always ending in "/". */
    fun baseUrl(host: Host): String {
        val url = when (host) {
            Host.Domo -> AppEnvironment.domoServer
            Host.WWW -> AppEnvironment.wwwServer
            Host.Lanrora -> AppEnvironment.lanroraServer
        }
        return if (url.endsWith("/")) url else "$url/"
    }

    /** True only for a release build that talks to the production server. */
    fun isProduction(): Boolean =
        !BuildFlags.isTest && AppEnvironment.domoServer == AppEnvironment.PRODUCTION_DOMO_SERVER
}
