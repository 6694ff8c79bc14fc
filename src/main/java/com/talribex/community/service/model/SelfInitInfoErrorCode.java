/*
 * Holds the single self-init error, raw code 1000, and resolves its localized username-unavailable
 * message through the DomoErrorCode methods.
 */
package com.talribex.community.service.model;

import android.content.Context;

import com.talribex.community.R;

import kotlin.NoWhenBranchMatchedException;

public enum SelfInitInfoErrorCode implements DomoErrorCode {
    USERNAME_UNAVAILABLE(1000);
    
    private final int raw;
    
    SelfInitInfoErrorCode(int raw) {
        this.raw = raw;
    }
    
    @java.lang.Override()
    public int getRaw() {
        return raw;
    }
    
    @java.lang.Override()
    public java.lang.String localizedDescription(Context context) {
        switch (this) {
            case USERNAME_UNAVAILABLE:
                return context.getString(R.string.user_error_name_unavailable);
            // With one constant, this branch is reached only if a constant is added without a
            // case.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
