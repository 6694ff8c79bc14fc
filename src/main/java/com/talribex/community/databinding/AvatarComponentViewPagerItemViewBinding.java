/*
 * Binds the avatar_component_view_pager_item_view layout, whose root is an AvatarComponentsView.
 * The layout has no child IDs to resolve, so bind only checks for null and casts the root.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talribex.community.R;
import com.talribex.community.avatar.AvatarComponentsView;

public final class AvatarComponentViewPagerItemViewBinding implements ViewBinding {
  @NonNull
  private final AvatarComponentsView rootView;

  /**
   * Refers to the same object as rootView; bind assigns both from one cast, so this field and
   * getRoot always return the same view.
   */
  @NonNull
  public final AvatarComponentsView avatarComponentsView;

  private AvatarComponentViewPagerItemViewBinding(@NonNull AvatarComponentsView rootView,
      @NonNull AvatarComponentsView avatarComponentsView) {
    this.rootView = rootView;
    this.avatarComponentsView = avatarComponentsView;
  }

  @Override
  @NonNull
  public AvatarComponentsView getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarComponentViewPagerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarComponentViewPagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters without adding it;
    // the addView below adds it only when asked.
    View root = inflater.inflate(R.layout.avatar_component_view_pager_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarComponentViewPagerItemViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException before the binding is built.
    AvatarComponentsView avatarComponentsView = (AvatarComponentsView) rootView;

    return new AvatarComponentViewPagerItemViewBinding((AvatarComponentsView) rootView,
        avatarComponentsView);
  }
}
