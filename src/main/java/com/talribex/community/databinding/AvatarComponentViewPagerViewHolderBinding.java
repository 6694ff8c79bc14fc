/*
 * Binds the avatar_component_view_pager_view_holder layout, whose root is an
 * AvatarComponentViewPagerItemView, and exposes only that root through getRoot. No child lookups
 * occur, so bind succeeds for any non-null root of that type.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talribex.community.R;
import com.talribex.community.avatar.AvatarComponentViewPagerItemView;

public final class AvatarComponentViewPagerViewHolderBinding implements ViewBinding {
  @NonNull
  private final AvatarComponentViewPagerItemView rootView;

  private AvatarComponentViewPagerViewHolderBinding(@NonNull AvatarComponentViewPagerItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AvatarComponentViewPagerItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarComponentViewPagerViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarComponentViewPagerViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_component_view_pager_view_holder, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarComponentViewPagerViewHolderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type fails at this cast with ClassCastException.
    return new AvatarComponentViewPagerViewHolderBinding((AvatarComponentViewPagerItemView) rootView);
  }
}
