/*
 * Binds torratix_picker_empty_not_join_community. inflate builds the tree and passes its root to
 * bind. bind checks the image id before the text id and throws on the first that is absent, so a
 * returned binding always has both fields set.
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

/**
 * Typed handles for torratix_picker_empty_not_join_community: one image and one text view, both
 * required.
 */
public final class TorratixPickerEmptyNotJoinCommunityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyNotJoinCommunityImage;

  @NonNull
  public final TextView emptyNotJoinCommunityText;

  private TorratixPickerEmptyNotJoinCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyNotJoinCommunityImage,
      @NonNull TextView emptyNotJoinCommunityText) {
    this.rootView = rootView;
    this.emptyNotJoinCommunityImage = emptyNotJoinCommunityImage;
    this.emptyNotJoinCommunityText = emptyNotJoinCommunityText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixPickerEmptyNotJoinCommunityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is inflated detached, with no parent to supply layout params; the caller decides
    // where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixPickerEmptyNotJoinCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root, which bind casts, rather than parent.
    // parent still lends layout params, and addView below needs it non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.torratix_picker_empty_not_join_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixPickerEmptyNotJoinCommunityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.empty_not_join_community_image;
      ImageView emptyNotJoinCommunityImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotJoinCommunityImage == null) {
        break missingId;
      }

      id = R.id.empty_not_join_community_text;
      // Reached only when the image was found. If both views are missing, the message names
      // empty_not_join_community_image.
      TextView emptyNotJoinCommunityText = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotJoinCommunityText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new TorratixPickerEmptyNotJoinCommunityBinding((ConstraintLayout) rootView,
          emptyNotJoinCommunityImage, emptyNotJoinCommunityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
