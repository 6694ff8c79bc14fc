/*
 * Wraps the recommend view holder layout, whose root is itself an AvatarRecommendOutfitsView.
 * inflate creates the layout and passes its root to bind. bind casts that root and stores it in
 * both fields, without searching for any children.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talribex.community.R;
import com.talribex.community.avatar.AvatarRecommendOutfitsView;

/**
 * getRoot and outfitsView return the same view object.
 */
public final class AvatarRecommendViewHolderBinding implements ViewBinding {
  @NonNull
  private final AvatarRecommendOutfitsView rootView;

  @NonNull
  public final AvatarRecommendOutfitsView outfitsView;

  private AvatarRecommendViewHolderBinding(@NonNull AvatarRecommendOutfitsView rootView,
      @NonNull AvatarRecommendOutfitsView outfitsView) {
    this.rootView = rootView;
    this.outfitsView = outfitsView;
  }

  @Override
  @NonNull
  public AvatarRecommendOutfitsView getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarRecommendViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarRecommendViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching, if requested, happens next.
    View root = inflater.inflate(R.layout.avatar_recommend_view_holder, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarRecommendViewHolderBinding bind(@NonNull View rootView) {
    // Rejects a null root up front instead of letting the cast pass it through to the fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not an
    // AvatarRecommendOutfitsView; no id lookup is involved.
    AvatarRecommendOutfitsView outfitsView = (AvatarRecommendOutfitsView) rootView;

    return new AvatarRecommendViewHolderBinding((AvatarRecommendOutfitsView) rootView,
        outfitsView);
  }
}
