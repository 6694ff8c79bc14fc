/*
 * Wraps a layout whose root is itself a PostToTorratixGroupView and exposes only that root, with
 * no child lookups. Both inflate overloads create the layout without attaching it, optionally add
 * it to parent, and then hand it to bind, which casts the root.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talribex.community.R;
import com.talribex.community.createPost.PostToTorratixGroupView;

public final class PostToTorratixGroupItemBinding implements ViewBinding {
  @NonNull
  private final PostToTorratixGroupView rootView;

  private PostToTorratixGroupItemBinding(@NonNull PostToTorratixGroupView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PostToTorratixGroupView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostToTorratixGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without layout params from any container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostToTorratixGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view while parent still supplies layout
    // params. Attaching is left to addView below.
    View root = inflater.inflate(R.layout.post_to_torratix_group_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostToTorratixGroupItemBinding bind(@NonNull View rootView) {
    // An explicit null check is needed, since casting null would succeed and produce a binding
    // with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a PostToTorratixGroupView.
    return new PostToTorratixGroupItemBinding((PostToTorratixGroupView) rootView);
  }
}
