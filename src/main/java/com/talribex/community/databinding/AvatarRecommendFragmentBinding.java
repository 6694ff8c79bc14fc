/*
 * Wraps the recommend fragment layout, whose root view is itself the RecyclerView. inflate creates
 * the layout and passes it to bind. bind performs no child lookups and casts the root instead.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talribex.community.R;

/**
 * rootView and recommendRecyclerView refer to the same RecyclerView object.
 */
public final class AvatarRecommendFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recommendRecyclerView;

  private AvatarRecommendFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recommendRecyclerView) {
    this.rootView = rootView;
    this.recommendRecyclerView = recommendRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the list gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_recommend_fragment, parent, false);
    if (attachToParent) {
      // This throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarRecommendFragmentBinding bind(@NonNull View rootView) {
    // The explicit check gives a clear exception when a null reaches this method despite the
    // annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findChildViewById is used because the root itself is the list; the cast throws
    // ClassCastException if the layout's root is some other view.
    RecyclerView recommendRecyclerView = (RecyclerView) rootView;

    return new AvatarRecommendFragmentBinding((RecyclerView) rootView, recommendRecyclerView);
  }
}
