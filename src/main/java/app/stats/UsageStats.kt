package app.stats

import com.tencent.mmkv.MMKV

/** How many times the app has been started, kept in the app's default MMKV store. */
class UsageStats private constructor() {

    fun usageCount(): Int = MMKV.defaultMMKV().decodeInt(USAGE_COUNT_KEY, 0)

    fun recordUsage() {
        MMKV.defaultMMKV().encode(USAGE_COUNT_KEY, usageCount() + 1)
    }

    companion object {
        private const val USAGE_COUNT_KEY = "usageCount"
        val shared = UsageStats()
    }
}
