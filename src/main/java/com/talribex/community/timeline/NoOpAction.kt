/*
 * Reusable action that does nothing when invoked.
 */
package com.talribex.community.timeline

internal object NoOpAction : () -> Unit { override fun invoke() {} }
