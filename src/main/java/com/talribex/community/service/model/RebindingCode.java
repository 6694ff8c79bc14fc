package com.talribex.community.service.model;

import android.content.Context;

import com.talribex.community.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import kotlin.Metadata;

@Metadata(d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0001\u0018\0 \u000f2\b\u0012\u0004\u0012\u00020\u00000\u00012\u00020\u0002:\u0001\u000fB\u000f\b\u0002\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0016R\u0014\u0010\u0003\u001a\u00020\u0004X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007j\u0002\b\fj\u0002\b\rj\u0002\b\u000e\u00a8\u0006\u0010", d2 = {"Lcom/talribex/community/service/model/RebindingCode;", "", "Lcom/talribex/community/service/model/DomoErrorCode;", "raw", "", "(Ljava/lang/String;II)V", "getRaw", "()I", "localizedDescription", "", "context", "Landroid/content/Context;", "PHONE_NUMBER_HAS_BEEN_USED", "NUMBER_ILLEGAL", "BUSINESS_LIMIT_CONTROL", "Companion", "dimoCommunity_release"}, k = 1, mv = {1, 8, 0}, xi = 48)
public enum RebindingCode implements DomoErrorCode {
    PHONE_NUMBER_HAS_BEEN_USED(6003),
    NUMBER_ILLEGAL(9100),
    BUSINESS_LIMIT_CONTROL(9101);

    @NotNull
    public static final Companion Companion = new Companion(null);
    private final int raw;

    @Override // com.talribex.community.service.model.DomoErrorCode
    public int getRaw() {
        return this.raw;
    }

    RebindingCode(int raw) {
        this.raw = raw;
    }

    @Override // com.talribex.community.service.model.DomoErrorCode
    @NotNull
    public String localizedDescription(@NotNull Context context) {
        String string;
        Intrinsics.checkNotNullParameter(context, "context");
        switch (this) {
            case PHONE_NUMBER_HAS_BEEN_USED:
                string = context.getString(R.string.sms_error_has_been_used);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026.sms_error_has_been_used)");
                break;
            case NUMBER_ILLEGAL:
                string = context.getString(R.string.sms_error_invalid_phone);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026.sms_error_invalid_phone)");
                break;
            case BUSINESS_LIMIT_CONTROL:
                string = context.getString(R.string.sms_error_frequent_limit);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026sms_error_frequent_limit)");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return string;
    }

    @Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0017\u0010\u0003\u001a\u0004\u0018\u00010\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u00a2\u0006\u0002\u0010\u0007\u00a8\u0006\b", d2 = {"Lcom/talribex/community/service/model/RebindingCode$Companion;", "", "()V", "from", "Lcom/talribex/community/service/model/RebindingCode;", "raw", "", "(Ljava/lang/Integer;)Lcom/talribex/community/service/model/RebindingCode;", "dimoCommunity_release"}, k = 1, mv = {1, 8, 0}, xi = 48)
    @SourceDebugExtension("SMAP\nSMS.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SMS.kt\ncom/talribex/community/service/model/RebindingCode$Companion\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,55:1\n1282#2,2:56\n*S KotlinDebug\n*F\n+ 1 SMS.kt\ncom/talribex/community/service/model/RebindingCode$Companion\n*L\n52#1:56,2\n*E\n")
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /** Returns the code with the given raw value, or null if none matches. */
        @Nullable
        public final RebindingCode from(@Nullable Integer value) {
            RebindingCode match;
            RebindingCode[] values = RebindingCode.values();
            int index = 0;
            int length = values.length;
            while (true) {
                if (index >= length) {
                    match = null;
                    break;
                }
                RebindingCode candidate = values[index];
                if (value != null) {
                    int raw = candidate.getRaw();
                    if (raw == value) {
                        match = candidate;
                        break;
                    }
                }
                ++index;
            }
            return match;
        }
    }

}
