/*
 * Extension that has a FutureAdapter adapt its future into an Observable via Observable.from.
 */
package prirorix

import adapter.FutureAdapter
import rx.Observable

fun <T> FutureAdapter<T>.toObservable(): Observable<T> = this.adapt { future -> Observable.from(future) }
