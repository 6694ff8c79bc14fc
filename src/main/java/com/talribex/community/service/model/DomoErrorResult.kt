package com.talribex.community.service.model

/**
 * The error body of a non-2xx answer: `{"code": 1001, "data": {...}}`, data optional.
 */
class DomoErrorResult(val code: Int?, val data: Map<String, *>?)
