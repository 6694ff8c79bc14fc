/*
 * Reusable no-argument action whose invoke does nothing.
 */
package com.talribex.community.timeline

internal object NoOpVoidAction : () -> Unit { override fun invoke() {} }
