package com.talribex.community.usercenter.model;

import android.content.Context;

import com.talribex.community.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Metadata;

@Metadata(d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0086\u0001\u0018\0 \r2\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001\rB\u000f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u000e\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nR\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006j\u0002\b\u000bj\u0002\b\f\u00a8\u0006\u000e", d2 = {"Lcom/talribex/community/usercenter/model/CancelAccountErrorCode;", "", "raw", "", "(Ljava/lang/String;II)V", "getRaw", "()I", "localizedErrorMessage", "", "context", "Landroid/content/Context;", "NOT_ELIGIBLE_FOR_CANCELLATION", "INVALID_CANCEL_ACCOUNT_TOKEN", "Companion", "dimoCommunity_release"}, k = 1, mv = {1, 8, 0}, xi = 48)
public enum CancelAccountErrorCode {
    /*enum entry*/ NOT_ELIGIBLE_FOR_CANCELLATION(6001),
    /*enum entry*/ INVALID_CANCEL_ACCOUNT_TOKEN(6002);
    private final int raw;
    @NotNull
    public static final com.talribex.community.usercenter.model.CancelAccountErrorCode.Companion Companion = new Companion();
    
    CancelAccountErrorCode(int raw) {
        this.raw = raw;
    }
    
    public final int getRaw() {
        return raw;
    }
    
    @NotNull
    public final java.lang.String localizedErrorMessage(@NotNull
    android.content.Context context) {
        switch (this) {
            case NOT_ELIGIBLE_FOR_CANCELLATION:
                return context.getString(R.string.cancel_account_not_eligible_for_cancellation);
            case INVALID_CANCEL_ACCOUNT_TOKEN:
                return context.getString(R.string.cancel_account_invalid_cancel_account_token);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
    
    @Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0017\u0010\u0003\u001a\u0004\u0018\u00010\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u00a2\u0006\u0002\u0010\u0007\u00a8\u0006\b", d2 = {"Lcom/talribex/community/usercenter/model/CancelAccountErrorCode$Companion;", "", "()V", "from", "Lcom/talribex/community/usercenter/model/CancelAccountErrorCode;", "raw", "", "(Ljava/lang/Integer;)Lcom/talribex/community/usercenter/model/CancelAccountErrorCode;", "dimoCommunity_release"}, k = 1, mv = {1, 8, 0}, xi = 48)
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        @Nullable
        public final com.talribex.community.usercenter.model.CancelAccountErrorCode from(@Nullable
        java.lang.Integer raw) {
            for (CancelAccountErrorCode code : CancelAccountErrorCode.values()) {
                if (raw != null && code.getRaw() == raw.intValue()) {
                    return code;
                }
            }
            return null;
        }
    }
}
