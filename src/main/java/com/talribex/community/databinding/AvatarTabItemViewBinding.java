/*
 * Wraps the avatar tab item layout, exposing an image and a "new" banner TextView under a
 * ConstraintLayout root. inflate builds the layout and hands its root to bind. bind looks up the
 * image and then the banner, and it either returns the binding or throws with the missing view's
 * name.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class AvatarTabItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView newBanner;

  private AvatarTabItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView newBanner) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.newBanner = newBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarTabItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item with no parent, so it stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarTabItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies the parent's layout params without adding the
    // view yet.
    View root = inflater.inflate(R.layout.avatar_tab_item_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarTabItemViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // If image_view is missing, the block exits before new_banner is searched and the message
    // names image_view; new_banner is reported only when the image was found.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.new_banner;
      TextView newBanner = ViewBindings.findChildViewById(rootView, id);
      if (newBanner == null) {
        break missingId;
      }

      // Both children exist; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new AvatarTabItemViewBinding((ConstraintLayout) rootView, imageView, newBanner);
    }
    // id still holds the value assigned just before the failing lookup, which gives the message
    // its view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
