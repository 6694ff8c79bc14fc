/*
 * Pairs the two sub-moderator search errors, 8004 and 8005, with raw integers and localized
 * message strings for the DomoErrorCode contract. This enum has no lookup from a raw value.
 */
package com.talribex.community.service.model;

import android.content.Context;

import com.talribex.community.R;

import kotlin.NoWhenBranchMatchedException;

public enum SearchNewSubModeratorErrorCode implements DomoErrorCode {
    USER_NOT_FOUND(8004),
    MASTER_MOD_PERMISSION_REQUIRED(8005);
    
    private final int raw;
    
    SearchNewSubModeratorErrorCode(int raw) {
        this.raw = raw;
    }
    
    @java.lang.Override()
    public int getRaw() {
        return raw;
    }
    
    @java.lang.Override()
    public java.lang.String localizedDescription(Context context) {
        switch (this) {
            case USER_NOT_FOUND:
                return context.getString(R.string.domo_user_not_found);
            case MASTER_MOD_PERMISSION_REQUIRED:
                return context.getString(R.string.domo_master_mod_permission_required);
            // Reached only if a constant is added without its own case, which would then throw.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
