/*
 * Binds snow_player_view without id lookups: inflate adds the layout's views straight into the
 * given parent, and the binding's root is that parent itself, not a newly created view.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talribex.community.R;

public final class SnowPlayerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SnowPlayerViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SnowPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check turns a null parent into an immediate
    // NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
    // parent.
    inflater.inflate(R.layout.snow_player_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SnowPlayerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SnowPlayerViewBinding(rootView);
  }
}
