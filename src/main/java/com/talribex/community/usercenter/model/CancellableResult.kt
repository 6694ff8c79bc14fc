package com.talribex.community.usercenter.model

/** Whether the signed-in account may be cancelled now. */
data class CancellableResult(val cancellable: Boolean)
