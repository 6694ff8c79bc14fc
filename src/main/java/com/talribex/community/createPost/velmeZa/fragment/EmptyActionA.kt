/*
 * Function with no arguments whose invocation does nothing at all.
 */
package com.talribex.community.createPost.velmeZa.fragment

object EmptyActionA : () -> Unit {
    override fun invoke() {
    }
}
