package com.talribex.community.service.model

/** The rules of a torratix, in display order. */
data class TorratixRulesOut(
    val rules: List<TorratixRuleOut>,
)
