package startup

import android.app.Application
import app.stats.UsageStats

/** Work done once per process start: counts the start for the rate prompt's usage rule. */
class StartupManager private constructor() {

    fun start(application: Application) {
        UsageStats.shared.recordUsage()
    }

    companion object {
        val instance = StartupManager()
    }
}
