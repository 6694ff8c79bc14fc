/*
 * Returns a lambda that wraps any Future in a Completable; @JvmStatic lets Java call it
 * statically.
 */
package prirorix

import rx.Completable
import java.util.concurrent.Future

object CompletableConverter {
    @JvmStatic
    fun <T> converter(): (Future<T>) -> Completable = { future -> Completable.fromFuture(future) }
}
