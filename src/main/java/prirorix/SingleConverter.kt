/*
 * Returns a lambda that wraps any Future in a Single; @JvmStatic lets Java call it statically.
 */
package prirorix

import rx.Single
import java.util.concurrent.Future

object SingleConverter {
    @JvmStatic
    fun <T> converter(): (Future<T>) -> Single<T> = { future -> Single.from(future) }
}
