package com.talribex.community.createPost.velmeZa.fragment

import androidx.lifecycle.Observer

/** Observer that forwards each value to a (T) -> Unit function. */
private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    /**
     * Every value emitted goes straight to the function, including null when T is nullable.
     */
    override fun onChanged(value: T) {
        function(value)
    }
}
