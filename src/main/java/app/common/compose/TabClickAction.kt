/*
 * Binds one tab index to onClick and calls onClick(index) when invoked.
 */
package app.common.compose

class TabClickAction(
	val onClick: (Int) -> Unit,
	val index: Int
) : Function0<Unit> {

	override fun invoke(): Unit = onClick(index)
}
