/*
 * Holds typed references to the image and text inside R.layout.empty_user_detail_timeline, found
 * once so callers do not search the tree again. The one-argument inflate forwards to the
 * three-argument one, which inflates detached, attaches by hand when asked, and hands the root to
 * bind. bind checks each required child and throws rather than returning a partial binding.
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

public final class EmptyUserDetailTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyUserDetailTimelineImage;

  @NonNull
  public final TextView emptyUserDetailTimelineText;

  private EmptyUserDetailTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyUserDetailTimelineImage,
      @NonNull TextView emptyUserDetailTimelineText) {
    this.rootView = rootView;
    this.emptyUserDetailTimelineImage = emptyUserDetailTimelineImage;
    this.emptyUserDetailTimelineText = emptyUserDetailTimelineText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyUserDetailTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is free for the caller to add to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyUserDetailTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_user_detail_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyUserDetailTimelineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image first, then text; if both are missing only the image ID is reported,
    // because the first break leaves the block.
    missingId: {
      id = R.id.empty_user_detail_timeline_image;
      ImageView emptyUserDetailTimelineImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyUserDetailTimelineImage == null) {
        break missingId;
      }

      id = R.id.empty_user_detail_timeline_text;
      TextView emptyUserDetailTimelineText = ViewBindings.findChildViewById(rootView, id);
      if (emptyUserDetailTimelineText == null) {
        break missingId;
      }

      return new EmptyUserDetailTimelineBinding((ConstraintLayout) rootView,
          emptyUserDetailTimelineImage, emptyUserDetailTimelineText);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing text view
    // yields a message ending in id/empty_user_detail_timeline_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
