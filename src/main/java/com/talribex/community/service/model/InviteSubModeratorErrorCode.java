/*
 * Error codes returned when inviting a sub-moderator, each pairing a numeric code with a localized
 * message through the DomoErrorCode contract.
 */
package com.talribex.community.service.model;

import android.content.Context;

import com.talribex.community.R;

import org.jetbrains.annotations.NotNull;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public enum InviteSubModeratorErrorCode implements DomoErrorCode {
    /**
     * Raw values are neither consecutive nor ordered (8004, 8006, then 3003), so a code cannot be
     * derived from ordinal() and must be read with getRaw.
     */
    USER_NOT_FOUND(8004),
    SUB_MODERATOR_LIMIT_HAS_BEEN_REACHED(8006),
    TARGET_USER_ALREADY_MODERATOR(3003);

    private final int raw;

    InviteSubModeratorErrorCode(int raw) {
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
        // Each constant maps to one string resource: SUB_MODERATOR_LIMIT_HAS_BEEN_REACHED uses the
        // torratix sub-moderator count-limit text and TARGET_USER_ALREADY_MODERATOR the
        // already-sub-moderator text. The default throw runs only for a constant that has no case
        // here.
        switch (this) {
            case USER_NOT_FOUND:
                string = context.getString(R.string.domo_user_not_found);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.domo_user_not_found)");
                break;
            case SUB_MODERATOR_LIMIT_HAS_BEEN_REACHED:
                string = context.getString(R.string.torratix_sub_moderator_count_limit);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026ub_moderator_count_limit)");
                break;
            case TARGET_USER_ALREADY_MODERATOR:
                string = context.getString(R.string.target_user_already_sub_moderator);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026er_already_sub_moderator)");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return string;
    }
}
