package com.talribex.community.service.model;

import android.content.Context;

import iw.l_2;

/**
 * An error code is an integer paired with a localized, user-facing message.
 */
public interface DomoErrorCode {
    int getRaw();

    @l_2
    String localizedDescription(@l_2 Context context);
}
