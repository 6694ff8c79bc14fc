/*
 * Maps each gender option to a wire string and a localized display label. The Gson SerializedName
 * on each constant fixes its JSON name, while raw holds a separate, changeable copy of the same
 * text that getRaw and setRaw expose.
 */
package com.talribex.community.service.model;

import android.content.Context;

import com.talribex.community.R;

import org.jetbrains.annotations.NotNull;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public enum Gender {
    @SerializedName("MALE")
    MALE("MALE"),
    @SerializedName("FEMALE")
    FEMALE("FEMALE"),
    @SerializedName("FTM")
    TRANSGENDER_MAN("FTM"),
    @SerializedName("MTF")
    TRANSGENDER_WOMAN("MTF"),
    @SerializedName("NON_BINARY")
    NON_BINARY("NON_BINARY");

    /**
     * Starts equal to the SerializedName value; enum constants are singletons, so a change here is
     * seen by every user of that constant in the process.
     */
    @NotNull
    private String raw;

    Gender(String raw) {
        this.raw = raw;
    }

    @NotNull
    public final String getRaw() {
        return this.raw;
    }

    /**
     * Gson takes the constant's JSON name from the annotation, not this field, so setting raw does
     * not change how the value is serialized or parsed.
     */
    public final void setRaw(@NotNull String rawValue) {
        Intrinsics.checkNotNullParameter(rawValue, "<set-?>");
        this.raw = rawValue;
    }

    @NotNull
    public final String localizedName(@NotNull Context context) {
        String string;
        Intrinsics.checkNotNullParameter(context, "context");
        // Each of the five constants has its own case that reads one string resource from the
        // given Context, so the default branch only fires for a constant added without a case.
        switch (this) {
            case MALE:
                string = context.getString(R.string.male);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.male)");
                break;
            case FEMALE:
                string = context.getString(R.string.female);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.female)");
                break;
            case TRANSGENDER_MAN:
                string = context.getString(R.string.transgender_man);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.transgender_man)");
                break;
            case TRANSGENDER_WOMAN:
                string = context.getString(R.string.transgender_woman);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.transgender_woman)");
                break;
            case NON_BINARY:
                string = context.getString(R.string.non_binary);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.non_binary)");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return string;
    }
}
