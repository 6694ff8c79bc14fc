/*
 * Binds the avatar_components_fragment layout, whose root is an AvatarComponentsView exposed both
 * through getRoot and through the avatarComponentsView field. bind resolves no child IDs; it only
 * rejects a null root and casts it.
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

public final class AvatarComponentsFragmentBinding implements ViewBinding {
  @NonNull
  private final AvatarComponentsView rootView;

  /**
   * Same object as rootView, kept as a named field so callers can use it without going through
   * getRoot.
   */
  @NonNull
  public final AvatarComponentsView avatarComponentsView;

  private AvatarComponentsFragmentBinding(@NonNull AvatarComponentsView rootView,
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
  public static AvatarComponentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarComponentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_components_fragment, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarComponentsFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not an AvatarComponentsView.
    AvatarComponentsView avatarComponentsView = (AvatarComponentsView) rootView;

    return new AvatarComponentsFragmentBinding((AvatarComponentsView) rootView,
        avatarComponentsView);
  }
}
