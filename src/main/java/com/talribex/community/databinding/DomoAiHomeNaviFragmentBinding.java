/*
 * Inflates domo_ai_home_navi_fragment, whose root is itself a FragmentContainerView, and exposes
 * that root a second time as navHostFragment. No child lookup takes place, so bind cannot fail on
 * a missing id, only on a root of another type.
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

/**
 * Holds the views of the domo_ai_home_navi_fragment layout.
 */
public final class DomoAiHomeNaviFragmentBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private DomoAiHomeNaviFragmentBinding(@NonNull FragmentContainerView rootView, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoAiHomeNaviFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoAiHomeNaviFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.domo_ai_home_navi_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoAiHomeNaviFragmentBinding bind(@NonNull View rootView) {
    // The root is the nav host, so it is cast rather than searched for; a root that is not a
    // FragmentContainerView throws ClassCastException here.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;
    return new DomoAiHomeNaviFragmentBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
