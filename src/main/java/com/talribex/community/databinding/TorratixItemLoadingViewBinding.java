/*
 * Wraps the root of torratix_item_loading_view without looking up any children. inflate reads the
 * layout and passes its root to bind, which only checks for null and casts the root to
 * FrameLayout.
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
 * Binding for torratix_item_loading_view. It exposes no child views, only its FrameLayout root.
 */
public final class TorratixItemLoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TorratixItemLoadingViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixItemLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixItemLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout root itself, which is what bind casts.
    // Adding to parent happens afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.torratix_item_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixItemLoadingViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TorratixItemLoadingViewBinding((FrameLayout) rootView);
  }
}
