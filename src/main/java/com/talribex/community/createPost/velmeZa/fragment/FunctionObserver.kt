package com.talribex.community.createPost.velmeZa.fragment

import androidx.lifecycle.Observer

/** Observer that forwards each value to a (T) -> Unit function. */
class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {
    /**
     * Exposes the wrapped function so equals and hashCode compare wrappers by it.
     */
    val functionDelegate: Function<*>
        get() = function

    /**
     * Every value emitted goes straight to the function, including null when T is nullable.
     */
    override fun onChanged(value: T) {
        function.invoke(value);
    }

    // Observers wrapping the same function are treated as equal
    override fun equals(other: Any?): Boolean {
        return if (other is FunctionObserver<*>) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    /**
     * Hashing the delegate keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
