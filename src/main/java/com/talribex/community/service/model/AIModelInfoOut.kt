/*
 * Response carrying a subtitle and a list of AI models.
 */
package com.talribex.community.service.model

data class AIModelInfoOut(
    val subtitle: String,
    val models: List<SimpleAIModel>,
)
