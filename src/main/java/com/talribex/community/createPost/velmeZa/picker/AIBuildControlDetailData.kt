package com.talribex.community.createPost.velmeZa.picker

import com.talribex.community.service.model.VelmeZaOrientation
import velmeza.picker.AiControlType

/**
 * The control (ControlNet) picked for an AI artwork: its reference image, its type and the canvas
 * orientation. Travels between the picker's destinations as JSON.
 */
data class AIBuildControlDetailData(
    val imageUriValue: String,
    val controlTypeValue: AiControlType,
    val orientationValue: VelmeZaOrientation,
)
