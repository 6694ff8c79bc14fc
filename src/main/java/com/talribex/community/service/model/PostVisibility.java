package com.talribex.community.service.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.talribex.community.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;

@Metadata(d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\b\n\u0002\b\b\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0086\u0001\u0018\0 \u00152\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001\u0015B\u000f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u000b\u001a\u0004\u0018\u00010\f2\u0006\u0010\r\u001a\u00020\u000eJ\u000e\u0010\u000f\u001a\u00020\u00102\u0006\u0010\r\u001a\u00020\u000eJ\u0006\u0010\u0011\u001a\u00020\u0012R\u0011\u0010\u0005\u001a\u00020\u00038G\u00a2\u0006\u0006\u001a\u0004\b\u0006\u0010\u0007R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0007R\u0011\u0010\t\u001a\u00020\u00038G\u00a2\u0006\u0006\u001a\u0004\b\n\u0010\u0007j\u0002\b\u0013j\u0002\b\u0014\u00a8\u0006\u0016", d2 = {"Lcom/talribex/community/service/model/PostVisibility;", "", "raw", "", "(Ljava/lang/String;II)V", "iconResId", "getIconResId", "()I", "getRaw", "stringResId", "getStringResId", "icon", "Landroid/graphics/drawable/Drawable;", "context", "Landroid/content/Context;", "name", "", "toPostVisibilityCreate", "Lcom/talribex/community/service/model/PostVisibilityCreate;", "PUBLIC", "ONLY_MYSELF", "Companion", "dimoCommunity_release"}, k = 1, mv = {1, 8, 0}, xi = 48)
public enum PostVisibility {
    @SerializedName("10")
    PUBLIC(10),
    @SerializedName("0")
    ONLY_MYSELF(0);

    @NotNull
    public static final Companion Companion = new Companion(null);
    private final int raw;

    public final int getRaw() {
        return this.raw;
    }

    PostVisibility(int raw) {
        this.raw = raw;
    }

    @DrawableRes
    public final int getIconResId() {
        switch (this) {
            case PUBLIC:
                return R.drawable.visible_range_public;
            case ONLY_MYSELF:
                return R.drawable.visible_range_only_myself;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @StringRes
    public final int getStringResId() {
        switch (this) {
            case PUBLIC:
                return R.string.domo_public;
            case ONLY_MYSELF:
                return R.string.domo_visible_only_myself;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Nullable
    public final Drawable icon(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ContextCompat.getDrawable(context, getIconResId());
    }

    @NotNull
    public final String name(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(getStringResId());
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(stringResId)");
        return string;
    }

    @NotNull
    public final PostVisibilityCreate toPostVisibilityCreate() {
        switch (this) {
            case PUBLIC:
                return PostVisibilityCreate.PUBLIC;
            case ONLY_MYSELF:
                return PostVisibilityCreate.ONLY_MYSELF;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Metadata(d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007", d2 = {"Lcom/talribex/community/service/model/PostVisibility$Companion;", "", "()V", "from", "Lcom/talribex/community/service/model/PostVisibility;", "raw", "", "dimoCommunity_release"}, k = 1, mv = {1, 8, 0}, xi = 48)
    @SourceDebugExtension("SMAP\nPostTimeline.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PostTimeline.kt\ncom/talribex/community/service/model/PostVisibility$Companion\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,763:1\n1282#2,2:764\n*S KotlinDebug\n*F\n+ 1 PostTimeline.kt\ncom/talribex/community/service/model/PostVisibility$Companion\n*L\n454#1:764,2\n*E\n")
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /** Returns the visibility with the given raw value, or PUBLIC if none matches. */
        @NotNull
        public final PostVisibility from(int raw) {
            PostVisibility match;
            PostVisibility[] values = PostVisibility.values();
            int length = values.length;
            int index = 0;
            while (true) {
                match = null;
                if (index >= length) {
                    break;
                }
                PostVisibility candidate = values[index];
                if (candidate.getRaw() == raw) {
                    match = candidate;
                    break;
                }
                ++index;
            }
            if (match == null) {
                match = PostVisibility.PUBLIC;
            }
            return match;
        }
    }

}
