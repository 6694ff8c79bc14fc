/*
 * Runs operations on an executor, single-threaded by default, and keeps the futures of operations
 * marked cancellable so they can be cancelled together. Each submit records a cancellable future
 * and then prunes finished ones. cancelAll interrupts those still pending and empties the list.
 */
package app.concurrent

import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class TaskExecutor(private val executor: ExecutorService = Executors.newSingleThreadExecutor()) {

    data class Operation<T>(
        val cancellable: Boolean = false,
        val function: () -> T,
    )

    private val pendingFutures = LinkedList<Future<*>>()

    /**
     * A future stays pending until it completes normally, fails or is cancelled.
     */
    private fun Future<*>.isPending(): Boolean {
        return !isCancelled && !isDone
    }

    fun <T> submit(operation: Operation<T>): Future<T> {
        val future = executor.submit(Callable { operation.function() })
        if (operation.cancellable) {
            pendingFutures.add(future)
        }
        // Pruning on every submit stops completed futures from piling up in the list, even when
        // cancelAll is never called.
        pruneFinished()
        return future
    }

    fun cancelAll() {
        pendingFutures
            .filter { it.isPending() }
            .forEach { it.cancel(true) }
        // Clearing also drops futures that had already finished, so the list starts empty after
        // each cancelAll.
        pendingFutures.clear()
    }

    fun pruneFinished() {
        pendingFutures.removeAll { !it.isPending() }
    }
}
