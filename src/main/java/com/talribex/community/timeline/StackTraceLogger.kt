/*
 * Handles a throwable by printing its stack trace, nothing more.
 */
package com.talribex.community.timeline

internal object StackTraceLogger : (Throwable) -> Unit { override fun invoke(throwable: Throwable) { throwable.printStackTrace() } }
