/*
 * Binds a layout whose root is the only referenced view: a FragmentContainerView exposed as both
 * the private root and the public mainContent field. The inflate overloads hand the inflated root
 * to bind, which performs no child lookups.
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

public final class DomoUserDetailActivityBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView mainContent;

  private DomoUserDetailActivityBinding(@NonNull FragmentContainerView rootView,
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
  public static DomoUserDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoUserDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.domo_user_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoUserDetailActivityBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, the only check is this explicit null test, which fails with
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same instance fills both fields, so mainContent == getRoot(). A root of another type
    // fails the cast with ClassCastException.
    return new DomoUserDetailActivityBinding((FragmentContainerView) rootView,
        (FragmentContainerView) rootView);
  }
}
