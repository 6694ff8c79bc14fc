/*
 * Gives typed access to the four child views of one media-image item layout. inflate builds the
 * view tree and passes its root to bind, which looks up each required child in a fixed order and
 * either wraps them all or throws an exception naming the first one absent. The resulting object
 * holds only the root and these references.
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

public final class UserPostsMediaImageViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout imageContainerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView imagesCountTextView;

  @NonNull
  public final ImageView privateIconImageView;

  private UserPostsMediaImageViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout imageContainerView, @NonNull ImageView imageView,
      @NonNull TextView imagesCountTextView, @NonNull ImageView privateIconImageView) {
    this.rootView = rootView;
    this.imageContainerView = imageContainerView;
    this.imageView = imageView;
    this.imagesCountTextView = imagesCountTextView;
    this.privateIconImageView = privateIconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPostsMediaImageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, and its layout parameters are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPostsMediaImageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the item root that bind expects;
    // attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.user_posts_media_image_view_holder, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPostsMediaImageViewHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_container_view;
      // If rootView is not a ViewGroup, this lookup finds nothing, so bind reports
      // image_container_view rather than a class mismatch.
      ConstraintLayout imageContainerView = ViewBindings.findChildViewById(rootView, id);
      if (imageContainerView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.images_count_text_view;
      TextView imagesCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (imagesCountTextView == null) {
        break missingId;
      }

      id = R.id.private_icon_image_view;
      ImageView privateIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (privateIconImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout, even after every
      // child was found.
      return new UserPostsMediaImageViewHolderBinding((ConstraintLayout) rootView,
          imageContainerView, imageView, imagesCountTextView, privateIconImageView);
    }
    // If image_view is absent, id still holds R.id.image_view here, so the message names it and
    // the last two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
