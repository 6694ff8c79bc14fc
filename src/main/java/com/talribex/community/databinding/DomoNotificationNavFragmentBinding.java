/*
 * Wraps the inflated domo_notification_nav_fragment layout, whose root is itself a
 * FragmentContainerView, and exposes that one view under two names: getRoot and navHostFragment.
 * Both inflate overloads end in bind, and bind can also take a view that was inflated elsewhere.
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

public final class DomoNotificationNavFragmentBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private DomoNotificationNavFragmentBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoNotificationNavFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoNotificationNavFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // left to the addView call below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.domo_notification_nav_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoNotificationNavFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and navHostFragment are the same object. A root of any other type fails this cast
    // with a ClassCastException.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;

    return new DomoNotificationNavFragmentBinding((FragmentContainerView) rootView, navHostFragment
    );
  }
}
