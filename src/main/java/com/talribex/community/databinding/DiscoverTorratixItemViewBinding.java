/*
 * Wraps one inflated item layout so callers reach its root and five children through typed final
 * fields. inflate creates the view hierarchy and hands it to bind, which finds each child by id
 * and builds the binding only when every lookup succeeds; otherwise it throws, naming the first
 * absent id. Callers can also pass an existing root straight to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

/**
 * Holds the views of discover_torratix_item_view, whose root must be a FrameLayout. All five child
 * views are required, so a binding is never built with one of them absent.
 */
public final class DiscoverTorratixItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainerView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView joinedImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private DiscoverTorratixItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentContainerView, @NonNull ImageView iconImageView,
      @NonNull ImageView joinedImageView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.contentContainerView = contentContainerView;
    this.iconImageView = iconImageView;
    this.joinedImageView = joinedImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTorratixItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTorratixItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // the view bind needs; a given parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.discover_torratix_item_view, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTorratixItemViewBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception below.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that failed. The return
    // inside the block means the code after it runs only on a miss.
    missingId: {
      id = R.id.content_container_view;
      ConstraintLayout contentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (contentContainerView == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.joined_image_view;
      ImageView joinedImageView = ViewBindings.findChildViewById(rootView, id);
      if (joinedImageView == null) {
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

      // The cast runs last and throws ClassCastException if the root is not a FrameLayout, even
      // when every child was found.
      return new DiscoverTorratixItemViewBinding((FrameLayout) rootView, contentContainerView,
          iconImageView, joinedImageView, subtitleTextView, titleTextView);
    }
    // For example, if only joined_image_view is absent, the first two lookups pass and id holds
    // R.id.joined_image_view, so the message ends with a name of the form
    // package:id/joined_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
