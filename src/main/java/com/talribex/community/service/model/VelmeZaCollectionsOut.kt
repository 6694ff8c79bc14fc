package com.talribex.community.service.model

/** One page of AI model collections, each already a group of models. */
data class VelmeZaCollectionsOut(
    val models: List<VelmeZaModelGroup>,
)
