/*
 * Wraps a no-argument callback so it runs when this action is invoked.
 */
package com.talribex.community.timeline

internal class CallbackRunner(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
