/*
 * Request body that asks the server whether a name is still free.
 */
package com.talribex.community.service.model

data class CheckNameAvailableBody(
    val name: String,
)
