package com.talribex.community.createPost.velmeZa.fragment

/** (Throwable) -> Unit that does nothing. */
private object NoOpThrowableConsumer : (Throwable) -> Unit {
    /**
     * Ignores the throwable, so errors passed here are dropped silently.
     */
    override fun invoke(t: Throwable) = Unit
}
