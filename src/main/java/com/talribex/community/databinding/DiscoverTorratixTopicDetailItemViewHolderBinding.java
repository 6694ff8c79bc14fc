/*
 * Wraps a single-view layout whose root is a DiscoverTorratixItemView, so the binding holds only
 * that root and performs no child lookups.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talribex.community.R;
import com.talribex.community.discover.DiscoverTorratixItemView;

/**
 * Binds discover_torratix_topic_detail_item_view_holder, whose root is itself a
 * DiscoverTorratixItemView. There are no child views to look up, so bind never fails on a missing
 * id.
 */
public final class DiscoverTorratixTopicDetailItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final DiscoverTorratixItemView rootView;

  private DiscoverTorratixTopicDetailItemViewHolderBinding(
      @NonNull DiscoverTorratixItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DiscoverTorratixItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTorratixTopicDetailItemViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTorratixTopicDetailItemViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item view itself, which bind then casts.
    View root = inflater.inflate(R.layout.discover_torratix_topic_detail_item_view_holder, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTorratixTopicDetailItemViewHolderBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with a message naming
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type makes this cast throw ClassCastException.
    return new DiscoverTorratixTopicDetailItemViewHolderBinding((DiscoverTorratixItemView) rootView);
  }
}
