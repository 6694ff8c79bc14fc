/*
 * Response carrying the AI-creation communities for the AI home grid.
 */
package com.talribex.community.service.model

data class AICreationTorratixOut(
    val subdomos: List<AICreationTorratix>,
)
