package com.talribex.community.service.model;

import android.content.Context;

import com.talribex.community.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.Metadata;

public enum CreateTorratixErrorCode {
    NAME_UNAVAILABLE(1000),
    DESCRIPTION_UNAVAILABLE(1001),
    ICON_UNAVAILABLE(1002);

    @NotNull
    public static final Companion Companion = new Companion(null);
    private final int raw;

    CreateTorratixErrorCode(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }

    @Metadata(d1 = {"\u0000\u001a\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002J\u0017\u0010\u0003\u001a\u0004\u0018\u00010\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006¢\u0006\u0002\u0010\u0007¨\u0006\b"}, d2 = {"Lcom/talribex/community/service/model/CreateTorratixErrorCode$Companion;", "", "()V", "from", "Lcom/talribex/community/service/model/CreateTorratixErrorCode;", "raw", "", "(Ljava/lang/Integer;)Lcom/talribex/community/service/model/CreateTorratixErrorCode;", "dimoCommunity_release"}, k = 1, mv = {1, 8, 0}, xi = 48)
    @SourceDebugExtension({"SMAP\nCreateTorratixErrorCode.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CreateTorratixErrorCode.kt\ncom/talribex/community/service/model/CreateTorratixErrorCode$Companion\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,24:1\n1282#2,2:25\n*S KotlinDebug\n*F\n+ 1 CreateTorratixErrorCode.kt\ncom/talribex/community/service/model/CreateTorratixErrorCode$Companion\n*L\n21#1:25,2\n*E\n"})
    public static final class Companion {
        private Companion() {
        }

        @Nullable
        public final CreateTorratixErrorCode from(@Nullable Integer raw) {
            CreateTorratixErrorCode match;
            CreateTorratixErrorCode[] values = values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i < length) {
                    match = values[i];
                    // a null raw value never matches
                    if (raw != null && match.getRaw() == raw) {
                        break;
                    }
                    i++;
                } else {
                    match = null;
                    break;
                }
            }
            return match;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @NotNull
    public final String localizedErrorMessage(@NotNull Context context) {
        String string;
        Intrinsics.checkNotNullParameter(context, "context");
        switch (this) {
            case NAME_UNAVAILABLE:
                string = context.getString(R.string.torratix_error_name_unavailable);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026o_error_name_unavailable)");
                break;
            case DESCRIPTION_UNAVAILABLE:
                string = context.getString(R.string.torratix_error_description_unavailable);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026_description_unavailable)");
                break;
            case ICON_UNAVAILABLE:
                string = context.getString(R.string.torratix_error_icon_unavailable);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026o_error_icon_unavailable)");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return string;
    }
}
