package com.talribex.community.usercenter.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;

@Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\u000e\n\u0002\b\n\b\u0086\u0001\u0018\0 \f2\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001\fB\u000f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006j\u0002\b\u0007j\u0002\b\bj\u0002\b\tj\u0002\b\nj\u0002\b\u000b\u00a8\u0006\r", d2 = {"Lcom/talribex/community/usercenter/model/LoginWay;", "", "raw", "", "(Ljava/lang/String;ILjava/lang/String;)V", "getRaw", "()Ljava/lang/String;", "DIMO", "PHONE", "MOBILE_AUTH", "APPLE_ID", "GOOGLE", "Companion", "dimoCommunity_release"}, k = 1, mv = {1, 8, 0}, xi = 48)
public enum LoginWay {
    /*enum entry*/ @SerializedName(value = "dimo")
    DIMO("dimo"),
    /*enum entry*/ @SerializedName(value = "phone")
    PHONE("phone"),
    /*enum entry*/ @SerializedName(value = "mobile_auth")
    MOBILE_AUTH("mobile_auth"),
    /*enum entry*/ @SerializedName(value = "apple_id")
    APPLE_ID("apple_id"),
    /*enum entry*/ @SerializedName(value = "google")
    GOOGLE("google");
    @NotNull
    private final java.lang.String raw;
    @NotNull
    public static final com.talribex.community.usercenter.model.LoginWay.Companion Companion = new Companion();
    
    LoginWay(java.lang.String raw) {
        this.raw = raw;
    }
    
    @NotNull
    public final java.lang.String getRaw() {
        return raw;
    }

    /** Kotlin callers reach the companion's parser as LoginWay.from(raw). */
    @Nullable
    public static LoginWay from(@Nullable java.lang.String raw) {
        return Companion.from(raw);
    }
    
    @Metadata(d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u0004\u0018\u00010\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u00a8\u0006\u0007", d2 = {"Lcom/talribex/community/usercenter/model/LoginWay$Companion;", "", "()V", "from", "Lcom/talribex/community/usercenter/model/LoginWay;", "raw", "", "dimoCommunity_release"}, k = 1, mv = {1, 8, 0}, xi = 48)
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        @Nullable
        public final com.talribex.community.usercenter.model.LoginWay from(@Nullable
        java.lang.String raw) {
            for (LoginWay way : LoginWay.values()) {
                if (way.getRaw().equals(raw)) {
                    return way;
                }
            }
            return null;
        }
    }
}
