/*
 * Contract for error-code enums: a numeric code plus a localized message.
 */
package com.talribex.community.service.model;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface DomoErrorCode {
    int getRaw();

    @NotNull
    String localizedDescription(@NotNull Context context);
}
