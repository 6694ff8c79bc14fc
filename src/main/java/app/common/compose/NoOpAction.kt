/*
 * Shared function object whose invoke does nothing, used as TipsItemView's default click callback.
 */
package app.common.compose

object NoOpAction :() -> Unit{
    override fun invoke() {

    }
}
