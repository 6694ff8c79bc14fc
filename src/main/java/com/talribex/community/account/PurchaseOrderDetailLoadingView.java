/*
 * Inflates a loading layout into itself and gives two of its container views rounded outlines,
 * both using the same 16 passed to dpToPx. The Java constructors all lead to the three-argument
 * one, which fills in null attributes and a zero style when they are not given, so the view can be
 * built from code or from XML.
 */
package com.talribex.community.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.effects.ViewOutlineKt;

import com.talribex.community.databinding.PurchaseOrderDetailLoadingViewBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmOverloads;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util2.ScreenUtils;

@StabilityInferred(parameters = 0)
public final class PurchaseOrderDetailLoadingView extends ConstraintLayout {
    public static final int $stable = 8;
    @NotNull
    private final PurchaseOrderDetailLoadingViewBinding binding;

    // Bits of mask mark the arguments that take their default value.
    public PurchaseOrderDetailLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @JvmOverloads
    public PurchaseOrderDetailLoadingView(@NotNull Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public PurchaseOrderDetailLoadingView(@NotNull Context context, @Nullable AttributeSet attrs) {
        // Mask 4 sets only bit 4, so the given attrs are kept and defStyleAttr becomes 0.
        this(context, attrs, 0, 4, null);
    }

    @JvmOverloads
    public PurchaseOrderDetailLoadingView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Attaching the layout makes this view its parent. The binding has to be set here because
        // the next two lines read its container views.
        this.binding = PurchaseOrderDetailLoadingViewBinding.inflate(LayoutInflater.from(context), this, true);
        ViewOutlineKt.clipToRoundedOutline(this.binding.loadingContainerView1, ScreenUtils.INSTANCE.dpToPx(16));
        ViewOutlineKt.clipToRoundedOutline(this.binding.loadingContainerView2, ScreenUtils.INSTANCE.dpToPx(16));
    }
}
