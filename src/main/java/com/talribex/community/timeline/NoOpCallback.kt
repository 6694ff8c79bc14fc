/*
 * Reusable callback that ignores every call and does nothing.
 */
package com.talribex.community.timeline

internal object NoOpCallback : () -> Unit { override fun invoke() {} }
