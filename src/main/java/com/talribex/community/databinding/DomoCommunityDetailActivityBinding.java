/*
 * Binds the domo_community_detail_activity layout, whose root is itself a FragmentContainerView,
 * so no child lookup is needed.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.talribex.community.R;

public final class DomoCommunityDetailActivityBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Same object as rootView; public so callers can reach the container as mainContent as well as
   * through getRoot.
   */
  @NonNull
  public final FragmentContainerView mainContent;

  private DomoCommunityDetailActivityBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView mainContent) {
    this.rootView = rootView;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoCommunityDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoCommunityDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.domo_community_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoCommunityDetailActivityBinding bind(@NonNull View rootView) {
    // Explicit check on the argument, so a null root fails here with the message rootView instead
    // of later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mainContent is the root itself, not a child, so both fields of the result refer to the same
    // FragmentContainerView.
    FragmentContainerView mainContent = (FragmentContainerView) rootView;

    // Throws ClassCastException if the view passed in is not a FragmentContainerView.
    return new DomoCommunityDetailActivityBinding((FragmentContainerView) rootView, mainContent);
  }
}
