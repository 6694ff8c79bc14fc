package com.talribex.community.service.model

import androidx.annotation.StringRes
import com.talribex.community.R

/** A post's moderation state. */
enum class ModProcessStatus(@StringRes val stringResId: Int) {
    UNPROCESSED(R.string.mod_process_status_unprocessed),
    APPROVED(R.string.mod_process_status_approved),
    REMOVED(R.string.domo_removed);

    /** The status as the server names it, e.g. in the mod queue's filter. */
    val raw: String
        get() = name
}
