/*
 * Binds R.layout.image_post_timeline_view_holder, a timeline item whose root is an
 * ExposureConstraintLayout holding a Compose header, a Compose footer and an ImagesPlayerView. The
 * inflate overloads lead to bind, which resolves each child and throws if any is missing. Only
 * then does it call the private constructor, so every field of an instance is set.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.common.ExposureConstraintLayout;
import com.talribex.community.post.ImagesPlayerView;

public final class ImagePostTimelineViewHolderBinding implements ViewBinding {
  @NonNull
  private final ExposureConstraintLayout rootView;

  @NonNull
  public final ComposeView footerView;

  @NonNull
  public final ComposeView headerView;

  @NonNull
  public final ImagesPlayerView imagePlayerView;

  private ImagePostTimelineViewHolderBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull ComposeView footerView, @NonNull ComposeView headerView,
      @NonNull ImagesPlayerView imagePlayerView) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.headerView = headerView;
    this.imagePlayerView = imagePlayerView;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePostTimelineViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view comes back unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePostTimelineViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the inflated root instead of parent;
    // attachment is done separately so bind can take the root.
    View root = inflater.inflate(R.layout.image_post_timeline_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePostTimelineViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is footer, header, player; with several missing, the first in that order is
      // reported.
      id = R.id.footer_view;
      ComposeView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.header_view;
      ComposeView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.image_player_view;
      ImagesPlayerView imagePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (imagePlayerView == null) {
        break missingId;
      }

      // A root of any type other than ExposureConstraintLayout fails this cast with a
      // ClassCastException.
      return new ImagePostTimelineViewHolderBinding((ExposureConstraintLayout) rootView, footerView,
          headerView, imagePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
