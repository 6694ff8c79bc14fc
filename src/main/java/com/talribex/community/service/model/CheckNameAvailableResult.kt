/*
 * Answer to a name check; type says why when the name is unavailable.
 */
package com.talribex.community.service.model

data class CheckNameAvailableResult(
    val available: Boolean,
    val type: CheckNameAvailableType?,
)
