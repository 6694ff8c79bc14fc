package com.talribex.community.service.model

/**
 * An answer with no data: `{"code": 0}`.
 */
class DomoCodeResult(code: Int) : DomoBaseResult(code)
