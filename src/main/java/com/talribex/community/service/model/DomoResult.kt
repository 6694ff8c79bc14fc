package com.talribex.community.service.model

/**
 * An answer with data: `{"code": 0, "data": ...}`.
 */
class DomoResult<T>(code: Int, val data: T) : DomoBaseResult(code)
