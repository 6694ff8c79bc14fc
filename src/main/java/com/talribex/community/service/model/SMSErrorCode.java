/*
 * Maps the two SMS error codes, 9100 and 9101, to raw integers and localized messages through the
 * DomoErrorCode methods. Companion.from turns a raw integer back into a constant.
 */
package com.talribex.community.service.model;

import android.content.Context;

import com.talribex.community.R;

import kotlin.NoWhenBranchMatchedException;

public enum SMSErrorCode implements DomoErrorCode {
    NUMBER_ILLEGAL(9100),
    BUSINESS_LIMIT_CONTROL(9101);
    
    private final int raw;
    /**
     * A single shared instance with no state of its own; from() reads SMSErrorCode.values() on
     * every call.
     */
    public static final com.talribex.community.service.model.SMSErrorCode.Companion Companion = new Companion();
    
    SMSErrorCode(int raw) {
        this.raw = raw;
    }
    
    @java.lang.Override()
    public int getRaw() {
        return raw;
    }
    
    @java.lang.Override()
    public java.lang.String localizedDescription(Context context) {
        switch (this) {
            case NUMBER_ILLEGAL:
                return context.getString(R.string.sms_error_invalid_phone);
            case BUSINESS_LIMIT_CONTROL:
                return context.getString(R.string.sms_error_frequent_limit);
            default:
                // Reached only if a constant is added without its own case.
                throw new NoWhenBranchMatchedException();
        }
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        /** Returns the code whose raw value equals {@code raw}, or null if there is none. */
        public final com.talribex.community.service.model.SMSErrorCode from(java.lang.Integer raw) {
            for (SMSErrorCode code : SMSErrorCode.values()) {
                // A null raw never matches, so from(null) checks every constant and returns null;
                // from(9101) returns BUSINESS_LIMIT_CONTROL, and from(9102) returns null.
                if (raw != null && code.getRaw() == raw.intValue()) {
                    return code;
                }
            }
            return null;
        }
    }
}
