// Stand-in for Fotoapparat's selectors: functions that pick one of the options a camera offers.
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.parameter.Flash

typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?
typealias FlashSelector = Iterable<Flash>.() -> Flash?

fun <T> firstAvailable(vararg selectors: Iterable<T>.() -> T?): Iterable<T>.() -> T? =
    { selectors.firstNotNullOfOrNull { it(this) } }

private fun <T> single(option: T): Iterable<T>.() -> T? = { firstOrNull { it == option } }

fun front(): LensPositionSelector = single(LensPosition.Front)
fun back(): LensPositionSelector = single(LensPosition.Back)
fun external(): LensPositionSelector = single(LensPosition.External)

/**
 * Only Off, On and Torch can be chosen here, while Fotoapparat also offers an automatic flash
 * selector.
 */
fun off(): FlashSelector = single(Flash.Off)
fun on(): FlashSelector = single(Flash.On)
fun torch(): FlashSelector = single(Flash.Torch)
