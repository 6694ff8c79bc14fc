/*
 * Binds the multi_photo_container_item_view layout: a ConstraintLayout root holding two
 * ImageViews. inflate creates the tree from the layout and passes the root to bind. bind resolves
 * delete_button and then image_view, stopping at the first absent one and throwing with its
 * resource name. On success the root ConstraintLayout is stored twice: as the getRoot value and as
 * photoContainerItemRootView.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class MultiPhotoContainerItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView imageView;

  /**
   * This refers to the same object as rootView, because both come from one cast of the root in
   * bind.
   */
  @NonNull
  public final ConstraintLayout photoContainerItemRootView;

  private MultiPhotoContainerItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteButton, @NonNull ImageView imageView,
      @NonNull ConstraintLayout photoContainerItemRootView) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.imageView = imageView;
    this.photoContainerItemRootView = photoContainerItemRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiPhotoContainerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiPhotoContainerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root. attachToParent true with a null
    // parent fails at addView below.
    View root = inflater.inflate(R.layout.multi_photo_container_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiPhotoContainerItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order, so when the break below is taken, id names the view that
      // failed.
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // Example: if delete_button is found but image_view is not, id was just set to
      // R.id.image_view and the exception names image_view.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException before
      // any binding is built.
      ConstraintLayout photoContainerItemRootView = (ConstraintLayout) rootView;

      return new MultiPhotoContainerItemViewBinding((ConstraintLayout) rootView, deleteButton,
          imageView, photoContainerItemRootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
