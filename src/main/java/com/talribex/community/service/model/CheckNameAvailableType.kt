package com.talribex.community.service.model

/** Why a name is unavailable; any other reason comes back as null. */
enum class CheckNameAvailableType {
    EXISTS,
}
