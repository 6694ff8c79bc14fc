package com.talribex.community.createPost.velmeZa.fragment

/** () -> Unit that does nothing. */
private object NoOpUnitFunctionD : () -> Unit {
    /**
     * Returns Unit with no side effects, so repeated calls are harmless.
     */
    override fun invoke() = Unit
}
