/*
 * Returns a lambda that wraps any Future in an Observable; @JvmStatic lets Java call it
 * statically.
 */
package prirorix

import rx.Observable
import java.util.concurrent.Future

object ObservableConverter {
    @JvmStatic
    fun <T> converter(): (Future<T>) -> Observable<T> = { future -> Observable.from(future) }
}
