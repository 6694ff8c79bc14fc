package com.talribex.community.service.model

import android.net.Uri

/** An AI-creation community shown in the AI home grid. */
data class AICreationTorratix(
    val id: String,
    val name: String,
    val subtitle: String,
    val icon: Uri,
)
