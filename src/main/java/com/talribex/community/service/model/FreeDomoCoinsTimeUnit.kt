package com.talribex.community.service.model

/** The period the free coins of an AI community renew over. */
enum class FreeDomoCoinsTimeUnit {
    DAY,
    MONTH,
}
