/*
 * Binds the avatar_color_picker_view layout, whose root is itself a RecyclerView, so the binding
 * exposes no child fields and getRoot is the only way to reach the list.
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

public final class AvatarColorPickerViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private AvatarColorPickerViewBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarColorPickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarColorPickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_color_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarColorPickerViewBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of per-ID lookups, since there are none; a root that
    // is not a RecyclerView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AvatarColorPickerViewBinding((RecyclerView) rootView);
  }
}
