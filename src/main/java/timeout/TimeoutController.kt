package timeout

/** The network timeout the splash screen sets for the requests of the screens after it. */
class TimeoutController private constructor() {

    var timeoutMillis: Long = DEFAULT_TIMEOUT_MILLIS
        private set

    fun setTimeout(millis: Long) {
        timeoutMillis = millis
    }

    companion object {
        const val DEFAULT_TIMEOUT_MILLIS = 30_000L
        private val instance = TimeoutController()

        fun getInstance(): TimeoutController = instance
    }
}
