package wt

/** The handler [app.links.Setup] installs when the host gives no handler of its own. */
open class DefaultSetupHandler
