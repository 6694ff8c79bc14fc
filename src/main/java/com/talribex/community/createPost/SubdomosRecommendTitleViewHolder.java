/*
 * Wraps a view binding as a RecyclerView item. The binding's root becomes the item view, and the
 * binding is kept so its views can be reached later.
 */
package com.talribex.community.createPost;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.talribex.community.databinding.SubdomosRecommendTitleViewHolderBinding;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class SubdomosRecommendTitleViewHolder extends RecyclerView.ViewHolder {
    public static final int $stable = 8;
    @NotNull
    private final SubdomosRecommendTitleViewHolderBinding binding;

    public SubdomosRecommendTitleViewHolder(@NotNull SubdomosRecommendTitleViewHolderBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    /**
     * Gives the adapter direct access to this row's bound views.
     */
    @NotNull
    public final SubdomosRecommendTitleViewHolderBinding getBinding() {
        return this.binding;
    }
}
