/*
 * Extension that has a FutureAdapter adapt its future into a Completable via
 * Completable.fromFuture.
 */
package prirorix

import adapter.FutureAdapter
import rx.Completable

fun <T> FutureAdapter<T>.io(): Completable = this.adapt { future -> Completable.fromFuture(future) }
