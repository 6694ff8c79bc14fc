package com.talribex.community.service.model;

import android.content.Context;

import com.talribex.community.R;

import iw.l_2;

import kotlin.NoWhenBranchMatchedException;

import lr.l0_2;

import mf.c_2;

/**
 * The raw strings match the annotation values. The transgender constants use FTM and MTF, not
 * their own names.
 */
public enum Gender {
    @c_2("MALE")
    MALE("MALE"),
    @c_2("FEMALE")
    FEMALE("FEMALE"),
    @c_2("FTM")
    TRANSGENDER_MAN("FTM"),
    @c_2("MTF")
    TRANSGENDER_WOMAN("MTF"),
    @c_2("NON_BINARY")
    NON_BINARY("NON_BINARY");

    @l_2
    private String raw;

    Gender(String raw) {
        this.raw = raw;
    }

    @l_2
    public final String getRaw() {
        return this.raw;
    }

    /**
     * Enum constants are single shared instances, so changing raw here changes it for every use of
     * this constant.
     */
    public final void setRaw(@l_2 String rawValue) {
        l0_2.p(rawValue, "<set-?>");
        this.raw = rawValue;
    }

    @l_2
    public final String localizedName(@l_2 Context context) {
        String string;
        l0_2.p(context, "context");
        switch (this) {
            case MALE:
                string = context.getString(R.string.male);
                l0_2.o(string, "context.getString(R.string.male)");
                break;
            case FEMALE:
                string = context.getString(R.string.female);
                l0_2.o(string, "context.getString(R.string.female)");
                break;
            case TRANSGENDER_MAN:
                string = context.getString(R.string.transgender_man);
                l0_2.o(string, "context.getString(R.string.transgender_man)");
                break;
            case TRANSGENDER_WOMAN:
                string = context.getString(R.string.transgender_woman);
                l0_2.o(string, "context.getString(R.string.transgender_woman)");
                break;
            case NON_BINARY:
                string = context.getString(R.string.non_binary);
                l0_2.o(string, "context.getString(R.string.non_binary)");
                break;
            default:
                // Not reachable while all five constants have a case. A new constant needs its own
                // case, or it throws here.
                throw new NoWhenBranchMatchedException();
        }
        return string;
    }
}
