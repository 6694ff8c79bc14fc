/*
 * Binds an inflated torratix_item view tree to typed fields. Either inflate overload reads the
 * layout and hands its root to bind. bind looks up the icon, separator, starred-state image,
 * subtitle and title by id in a fixed order, and either returns a fully populated binding or
 * throws naming the first id it could not find. The instance cannot change after construction;
 * callers reach the children through the public fields and the root through getRoot.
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
 * Typed handles to the views of the torratix_item layout. Every field is set once and is non-null,
 * because bind throws rather than build an instance with a child missing.
 */
public final class TorratixItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ImageView starredStateImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private TorratixItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImageView,
      @NonNull View separatorView, @NonNull ImageView starredStateImageView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.separatorView = separatorView;
    this.starredStateImageView = starredStateImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and is left
   * detached for the caller to place.
   */
  @NonNull
  public static TorratixItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind needs; parent still supplies layout params. Attaching is done by hand below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.torratix_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.starred_state_image_view;
      ImageView starredStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (starredStateImageView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException after
      // all five lookups have succeeded.
      return new TorratixItemBinding((ConstraintLayout) rootView, iconImageView, separatorView,
          starredStateImageView, subtitleTextView, titleTextView);
    }
    // Example: if only subtitle_text_view is absent, the icon, separator and starred-image checks
    // pass. The break then leaves id set to R.id.subtitle_text_view, and the message carries that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
