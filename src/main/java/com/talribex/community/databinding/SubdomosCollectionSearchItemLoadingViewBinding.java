/*
 * Wraps the inflated subdomos_collection_search_item_loading_view layout, whose root is a
 * FrameLayout and which has no child views to look up. inflate creates the view tree and hands it
 * to bind, which only checks the root for null and casts it.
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

public final class SubdomosCollectionSearchItemLoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SubdomosCollectionSearchItemLoadingViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubdomosCollectionSearchItemLoadingViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubdomosCollectionSearchItemLoadingViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subdomos_collection_search_item_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubdomosCollectionSearchItemLoadingViewBinding bind(@NonNull View rootView) {
    // This is the only null guard here. Casting null succeeds in Java, so without the check a
    // binding holding a null root would be built without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SubdomosCollectionSearchItemLoadingViewBinding((FrameLayout) rootView);
  }
}
