package app.cache2

interface FetchTask<T> {
    val key: String

    fun fetch(): m8.a_2<T, Exception>

    /**
     * Does nothing by default; only tasks that can stop partway need to override it.
     */
    fun cancel() {
    }
}
