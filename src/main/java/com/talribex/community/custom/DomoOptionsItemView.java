/*
 * Builds an option row from its own layout and three optional XML attributes: text, whether a
 * separator shows, and whether a selected icon shows. Each attribute is applied only when the XML
 * sets it; otherwise the inflated layout's own values stay. The selected state is held in a field
 * that the setter keeps in step with the icon's visibility.
 */
package com.talribex.community.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talribex.community.R;
import com.talribex.community.databinding.DomoOptionsItemViewBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmOverloads;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class DomoOptionsItemView extends ConstraintLayout {
    public static final int $stable = 8;
    @NotNull
    private final DomoOptionsItemViewBinding binding;
    /**
     * Matches the icon's visibility only after the setter runs, and is false until then.
     */
    private boolean isShowSelectedIcon;

    // Bits of mask mark the arguments that take their default value.
    public DomoOptionsItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @JvmOverloads
    public DomoOptionsItemView(@NotNull Context context) {
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public DomoOptionsItemView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    @JvmOverloads
    public DomoOptionsItemView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.binding = DomoOptionsItemViewBinding.inflate(LayoutInflater.from(context), this, true);
        // Passing 0 for both defaults means values come only from the given attrs and the theme,
        // not from defStyleAttr.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DomoOptionsItemView, 0, 0);
        try {
            int textIndex = R.styleable.DomoOptionsItemView_android_text;
            if (attributes.hasValue(textIndex)) {
                this.binding.textView.setText(attributes.getString(textIndex));
            }
            int separatorIndex = R.styleable.DomoOptionsItemView_isShowSeparator;
            // As with the text, the read runs only when the attribute is set, so the true fallback
            // passed to getBoolean is never taken.
            if (attributes.hasValue(separatorIndex)) {
                // A hidden separator is GONE, so it takes no space.
                this.binding.separationView.setVisibility(attributes.getBoolean(separatorIndex, true) ? View.VISIBLE : View.GONE);
            }
            int selectedIndex = R.styleable.DomoOptionsItemView_isSelected;
            if (attributes.hasValue(selectedIndex)) {
                // Going through the setter keeps the field and the icon in step. For example,
                // isSelected="true" makes the icon VISIBLE and makes isShowSelectedIcon() return
                // true.
                setShowSelectedIcon(attributes.getBoolean(selectedIndex, false));
            }
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            attributes.recycle();
        }
    }

    public final boolean isShowSelectedIcon() {
        return this.isShowSelectedIcon;
    }

    public final void setShowSelectedIcon(boolean value) {
        this.isShowSelectedIcon = value;
        // A hidden icon is INVISIBLE, so it keeps its space whether or not it is shown.
        this.binding.selectedImageView.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
    }
}
