/*
 * Response carrying the list of available OpenPose presets.
 */
package com.talribex.community.service.model

data class AIOpenPosePresetsOut(
    val presets: List<AIOpenPosePreset>,
)
