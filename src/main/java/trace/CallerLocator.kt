package trace

/**
 * All in one locator which supports locating multiple type caller
 */
class CallerLocator {

    /**
     * A new Exception is built on each read, so its stack trace reflects the current call site.
     */
    val currentCallerTrace: StackTraceElement get() {
        return TraceHelper.findCaller(
            Exception(),
            VelmeZaConfigCallbacks::class.java.simpleName,
        )
    }

    /**
     * Same as currentCallerTrace, but it passes AppHolder's simple name instead.
     */
    val currentDomoTrace: StackTraceElement get() {
        return TraceHelper.findCaller(
            Exception(),
            AppHolder::class.java.simpleName,
        )
    }

}
