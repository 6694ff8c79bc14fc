/*
 * Gives each avatar-save error a raw integer and a localized message through the DomoErrorCode
 * methods. ERROR_CODE_DEFAULT carries -1, outside the 7000 to 7003 range of the others, and this
 * enum offers no lookup from a raw value.
 */
package com.talribex.community.service.model;

import android.content.Context;

import com.talribex.community.R;

import kotlin.NoWhenBranchMatchedException;

public enum SaveAvatarErrorCode implements DomoErrorCode {
    ERROR_CODE_DEFAULT(-1),
    ERROR_CODE_INCLUDES_UNPURCHASED_ITEMS(7000),
    ERROR_CODE_DOMO_COINS_INSUFFICIENT_BALANCE(7001),
    ERROR_CODE_MO_INSUFFICIENT_BALANCE(7002),
    ERROR_CODE_WRONG_WAY_TO_BUY(7003);
    
    private final int raw;
    
    SaveAvatarErrorCode(int raw) {
        this.raw = raw;
    }
    
    @java.lang.Override()
    public int getRaw() {
        return raw;
    }
    
    @java.lang.Override()
    public java.lang.String localizedDescription(Context context) {
        switch (this) {
            case ERROR_CODE_DEFAULT:
                return context.getString(R.string.api_error_unknown);
            case ERROR_CODE_INCLUDES_UNPURCHASED_ITEMS:
                return context.getString(R.string.api_error_includes_unpurchased_items);
            case ERROR_CODE_DOMO_COINS_INSUFFICIENT_BALANCE:
                return context.getString(R.string.api_error_domo_coins_insufficient_balance);
            case ERROR_CODE_MO_INSUFFICIENT_BALANCE:
                return context.getString(R.string.api_error_mo_insufficient_balance);
            // ERROR_CODE_WRONG_WAY_TO_BUY shares the unknown-error message with
            // ERROR_CODE_DEFAULT, so the text alone cannot tell these two apart.
            case ERROR_CODE_WRONG_WAY_TO_BUY:
                return context.getString(R.string.api_error_unknown);
            // Reached only if a constant is added without its own case.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
