/*
 * Wraps the discover_torratix_item_loading_view layout. Both inflate overloads end in bind, which
 * only checks and casts the root. With no child lookups, it never throws the missing-view error
 * the other bindings can.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talribex.community.R;

/**
 * Binding for discover_torratix_item_loading_view. It exposes no child views, only its FrameLayout
 * root.
 */
public final class DiscoverTorratixItemLoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DiscoverTorratixItemLoadingViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTorratixItemLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTorratixItemLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_torratix_item_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTorratixItemLoadingViewBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only null guard on rootView, because
    // @NonNull alone is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FrameLayout makes this cast throw ClassCastException.
    return new DiscoverTorratixItemLoadingViewBinding((FrameLayout) rootView);
  }
}
