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
}
