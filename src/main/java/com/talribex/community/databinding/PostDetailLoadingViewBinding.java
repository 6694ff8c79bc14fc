/*
 * Wraps a loading view whose layout is added straight into a parent the caller supplies. That
 * parent becomes the root, and no children are looked up.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talribex.community.R;

public final class PostDetailLoadingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PostDetailLoadingViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.post_detail_loading_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PostDetailLoadingViewBinding bind(@NonNull View rootView) {
    // A null rootView fails with the message "rootView"; any other view type is accepted without a
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PostDetailLoadingViewBinding(rootView);
  }
}
