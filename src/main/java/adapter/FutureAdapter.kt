package adapter

import java.util.concurrent.Future

/** A pending result that a converter turns into another asynchronous type. */
class FutureAdapter<T>(private val future: Future<T>) {

    fun <R> adapt(converter: (Future<T>) -> R): R = converter(future)
}
