package com.talribex.community.service.model

/** One page of AI models of a kind (ACG, avatar, COS, hairstylist). */
data class VelmeZaModelsOut(
    val models: List<VelmeZaModelData>,
)
