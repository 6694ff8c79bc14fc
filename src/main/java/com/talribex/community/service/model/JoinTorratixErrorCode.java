/*
 * Error codes for a failed attempt to join a torratix, each giving its numeric code and a message
 * built from a string resource through the DomoErrorCode contract.
 */
package com.talribex.community.service.model;

import android.content.Context;

import com.talribex.community.R;

import org.jetbrains.annotations.NotNull;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public enum JoinTorratixErrorCode implements DomoErrorCode {
    /**
     * UNKNOWN's -1 is the only negative code; the rest are in the thousands, with 3000 for
     * TORRATIX_NOT_FOUND and 4000 and 4001 for BANNED and NO_QUALIFICATIONS.
     */
    UNKNOWN(-1),
    TORRATIX_NOT_FOUND(3000),
    BANNED(4000),
    NO_QUALIFICATIONS(4001);

    private final int raw;

    JoinTorratixErrorCode(int raw) {
        this.raw = raw;
    }

    @Override // com.talribex.community.service.model.DomoErrorCode
    public int getRaw() {
        return this.raw;
    }

    @Override // com.talribex.community.service.model.DomoErrorCode
    @NotNull
    public String localizedDescription(@NotNull Context context) {
        String string;
        Intrinsics.checkNotNullParameter(context, "context");
        // UNKNOWN shows the generic unknown-API-error string, and TORRATIX_NOT_FOUND shows the
        // post-create not-found string rather than a join-specific one. The default throw only
        // runs for a constant added without a case here.
        switch (this) {
            case UNKNOWN:
                string = context.getString(R.string.api_error_unknown);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.api_error_unknown)");
                break;
            case TORRATIX_NOT_FOUND:
                string = context.getString(R.string.domo_error_code_post_create_torratix_not_found);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026create_torratix_not_found)");
                break;
            case BANNED:
                string = context.getString(R.string.domo_error_code_join_torratix_banned);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026code_join_torratix_banned)");
                break;
            case NO_QUALIFICATIONS:
                string = context.getString(R.string.domo_error_code_join_no_qualifications);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026e_join_no_qualifications)");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return string;
    }
}
