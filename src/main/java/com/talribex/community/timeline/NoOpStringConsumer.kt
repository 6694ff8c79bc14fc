/*
 * Accepts a string and discards it without any effect.
 */
package com.talribex.community.timeline

internal object NoOpStringConsumer : (String) -> Unit { override fun invoke(value: String) {} }
