package com.talribex.community.createPost.velmeZa.fragment

import com.talribex.community.service.model.Profile

/** (Profile) -> Unit that does nothing. */
private object NoOpProfileConsumer : (Profile) -> Unit {
    /**
     * Ignores the profile, so any caller may pass it to discard a result.
     */
    override fun invoke(p: Profile) = Unit
}
