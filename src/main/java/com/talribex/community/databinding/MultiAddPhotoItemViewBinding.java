/*
 * Binds the multi_add_photo_item_view layout to typed fields. inflate builds the view tree from
 * that layout and hands its root to bind. bind finds the add-photo ImageView and wraps it,
 * together with the root, in an immutable binding. Callers either inflate a new tree or call bind
 * on a view already built from this layout.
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

public final class MultiAddPhotoItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPhotoButton;

  /**
   * This is the same ConstraintLayout object as rootView, because bind assigns both from the one
   * cast.
   */
  @NonNull
  public final ConstraintLayout photoContainerItemRootView;

  private MultiAddPhotoItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addPhotoButton, @NonNull ConstraintLayout photoContainerItemRootView) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.photoContainerItemRootView = photoContainerItemRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiAddPhotoItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiAddPhotoItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is done by addView below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.multi_add_photo_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiAddPhotoItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.add_photo_button;
      ImageView addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      // The root itself is the outer ConstraintLayout, so rootView must be that type or this cast
      // throws ClassCastException.
      ConstraintLayout photoContainerItemRootView = (ConstraintLayout) rootView;

      return new MultiAddPhotoItemViewBinding((ConstraintLayout) rootView, addPhotoButton,
          photoContainerItemRootView);
    }
    // This is reached only through the break, with id holding the lookup that failed, so the
    // message carries the resource name of add_photo_button rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
