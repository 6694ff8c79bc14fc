/*
 * Binds the avatar_color_view_holder layout and exposes its two required children, a LinearLayout
 * container and a plain View, alongside the ConstraintLayout root. inflate builds the view tree
 * and hands it to bind, which resolves both IDs and throws if either is absent, so callers get
 * either a complete binding or an exception.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class AvatarColorViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentContainerView;

  /**
   * Held as a plain View, so the layout may use any view type for this ID without bind failing on
   * a cast.
   */
  @NonNull
  public final View contentView;

  private AvatarColorViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentContainerView, @NonNull View contentView) {
    this.rootView = rootView;
    this.contentContainerView = contentContainerView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarColorViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarColorViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_color_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarColorViewHolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // content_container_view is checked before content_view, so if both are absent the exception
    // names content_container_view.
    missingId: {
      id = R.id.content_container_view;
      LinearLayout contentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (contentContainerView == null) {
        break missingId;
      }

      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      return new AvatarColorViewHolderBinding((ConstraintLayout) rootView, contentContainerView,
          contentView);
    }
    // Only reached through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
