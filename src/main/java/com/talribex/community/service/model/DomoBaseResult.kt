package com.talribex.community.service.model

/**
 * Every answer of the app's server carries a `code`: 0 is success, any other value names a
 * [DomoErrorCode] of the call.
 */
open class DomoBaseResult(val code: Int)
