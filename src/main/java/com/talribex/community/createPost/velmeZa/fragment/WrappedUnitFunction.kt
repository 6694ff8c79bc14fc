package com.talribex.community.createPost.velmeZa.fragment

/** Wraps a () -> Unit and forwards each call to it. */
private class WrappedUnitFunction(private val action: () -> Unit) : () -> Unit {
    /**
     * Each call runs the wrapped action once; its exceptions pass through to the caller.
     */
    override fun invoke() = action()
}
