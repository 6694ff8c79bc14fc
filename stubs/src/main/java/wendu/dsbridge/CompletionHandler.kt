// Stand-in for DSBridge's CompletionHandler: how an asynchronous JS-callable method hands its
// result back to the page.
package wendu.dsbridge

interface CompletionHandler<T> {
    fun complete(retValue: T)
    fun complete()
    fun setProgressData(value: T)
}
