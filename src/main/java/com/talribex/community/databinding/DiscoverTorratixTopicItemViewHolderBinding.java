/*
 * Exposes a custom DiscoverTorratixItemView and a number TextView from one inflated tree as typed
 * fields. Callers either inflate through an inflate overload or hand an existing root to bind.
 * Both paths end in bind, which returns a complete binding or throws, naming the first absent
 * child.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.discover.DiscoverTorratixItemView;

/**
 * Binds the discover_torratix_topic_item_view_holder layout. Every field is set once in bind and
 * never reassigned, so the references stay valid for the life of the inflated view.
 */
public final class DiscoverTorratixTopicItemViewHolderBinding implements ViewBinding {
  /**
   * getRoot returns this typed as ConstraintLayout, so callers can use layout-specific methods
   * without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DiscoverTorratixItemView discoverTorratixItemView;

  @NonNull
  public final TextView numberTextView;

  private DiscoverTorratixTopicItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DiscoverTorratixItemView discoverTorratixItemView,
      @NonNull TextView numberTextView) {
    this.rootView = rootView;
    this.discoverTorratixItemView = discoverTorratixItemView;
    this.numberTextView = numberTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTorratixTopicItemViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root keeps only default layout params and stays detached; use the
    // three-argument form to size it for a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTorratixTopicItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_torratix_topic_item_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTorratixTopicItemViewHolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.discover_torratix_item_view;
      DiscoverTorratixItemView discoverTorratixItemView = ViewBindings.findChildViewById(rootView, id);
      if (discoverTorratixItemView == null) {
        break missingId;
      }

      id = R.id.number_text_view;
      // This lookup runs only after the item view was found, so an error naming number_text_view
      // means the item view exists.
      TextView numberTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberTextView == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed; a root that is not a
      // ConstraintLayout fails with a ClassCastException, not the missing-view error.
      return new DiscoverTorratixTopicItemViewHolderBinding((ConstraintLayout) rootView,
          discoverTorratixItemView, numberTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
