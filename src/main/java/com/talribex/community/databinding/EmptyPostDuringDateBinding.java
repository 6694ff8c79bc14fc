/*
 * Wraps the view tree of R.layout.empty_post_during_date and keeps direct references to its image
 * and text children, so callers skip repeated lookups. Both inflate overloads end in bind, and
 * callers with a tree inflated elsewhere can call bind directly. The constructor is private, so
 * bind is the only way to get an instance, and it either returns one with every view non-null or
 * throws.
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

public final class EmptyPostDuringDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyNotJoinCommunityImage;

  @NonNull
  public final TextView emptyNotJoinCommunityText;

  private EmptyPostDuringDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyNotJoinCommunityImage, @NonNull TextView emptyNotJoinCommunityText) {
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
  public static EmptyPostDuringDateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and the inflater has no parent from
    // which to build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyPostDuringDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root, which bind
    // needs; attaching happens by hand. If attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.empty_post_during_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyPostDuringDateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    missingId: {
      id = R.id.empty_not_join_community_image;
      ImageView emptyNotJoinCommunityImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotJoinCommunityImage == null) {
        break missingId;
      }

      id = R.id.empty_not_join_community_text;
      TextView emptyNotJoinCommunityText = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotJoinCommunityText == null) {
        break missingId;
      }

      return new EmptyPostDuringDateBinding((ConstraintLayout) rootView,
          emptyNotJoinCommunityImage, emptyNotJoinCommunityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
