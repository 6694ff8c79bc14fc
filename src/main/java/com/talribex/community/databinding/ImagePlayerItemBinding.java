/*
 * Binds R.layout.image_player_item, whose root is a FrameLayout, to fields for its long-picture
 * flag text and its source image. inflate leads to bind, which looks up both children and throws
 * if either is absent, so no instance ever holds a null view.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class ImagePlayerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView longPictureFlagView;

  @NonNull
  public final ImageView srcImageView;

  private ImagePlayerItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView longPictureFlagView, @NonNull ImageView srcImageView) {
    this.rootView = rootView;
    this.longPictureFlagView = longPictureFlagView;
    this.srcImageView = srcImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the inflater has no parent from which to
    // build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePlayerItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets either failed lookup jump to one shared error path, with id still set
    // to the child that was not found.
    missingId: {
      id = R.id.long_picture_flag_view;
      TextView longPictureFlagView = ViewBindings.findChildViewById(rootView, id);
      if (longPictureFlagView == null) {
        break missingId;
      }

      id = R.id.srcImageView;
      ImageView srcImageView = ViewBindings.findChildViewById(rootView, id);
      if (srcImageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout here; a different root type throws a ClassCastException.
      return new ImagePlayerItemBinding((FrameLayout) rootView, longPictureFlagView,
          srcImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
