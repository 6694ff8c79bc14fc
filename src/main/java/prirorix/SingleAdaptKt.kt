/*
 * Extension that has a FutureAdapter adapt its future into a Single via Single.from.
 */
package prirorix

import adapter.FutureAdapter
import rx.Single

fun <T> FutureAdapter<T>.single(): Single<T> = this.adapt { future -> Single.from(future) }
