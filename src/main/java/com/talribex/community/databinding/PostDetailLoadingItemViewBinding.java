/*
 * Wraps the root FrameLayout of a loading item layout. No children are looked up, so the binding
 * holds only the root. inflate loads the layout, adds it to parent when attachToParent is true,
 * and passes it to bind.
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

public final class PostDetailLoadingItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PostDetailLoadingItemViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailLoadingItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailLoadingItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the new root itself; attaching, if requested, follows separately.
    View root = inflater.inflate(R.layout.post_detail_loading_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailLoadingItemViewBinding bind(@NonNull View rootView) {
    // The explicit check throws NullPointerException with the message "rootView" before the cast;
    // a non-null view that is not a FrameLayout throws ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PostDetailLoadingItemViewBinding((FrameLayout) rootView);
  }
}
