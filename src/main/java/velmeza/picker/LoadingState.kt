package velmeza.picker

/**
 * Load states for a list, including NO_MORE_DATA and EMPTY.
 */
enum class LoadingState {
    NORMAL,
    LOADING,
    REFRESHING,
    LOADING_MORE,
    NO_MORE_DATA,
    ERROR,
    EMPTY;

    /** Whether another page may be asked for: not once the list is known to end. */
    val enabled: Boolean
        get() = this != NO_MORE_DATA && this != EMPTY
}
