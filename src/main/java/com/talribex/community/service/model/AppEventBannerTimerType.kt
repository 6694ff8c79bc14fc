/*
 * Whether a banner's timer runs until expiry or for a fixed duration.
 */
package com.talribex.community.service.model

enum class AppEventBannerTimerType {
    BASED_ON_EXPIRATION,
    FIXED,
}
