package velmeza.singletons

/** Asks the listener, if any, to reload the timeline. */
class TimelineReloadAction(private val listener: TimelineListener?) : () -> Unit {
    /**
     * Does nothing when no listener was given.
     */
    override fun invoke() {
        listener?.onTimelineReload()
    }
}
