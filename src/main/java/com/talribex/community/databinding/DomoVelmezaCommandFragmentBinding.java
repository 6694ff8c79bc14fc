/*
 * Inflates domo_velmeza_command_fragment, a FrameLayout holding a VelmeZaConfigAndroidView, and
 * exposes that view as configView. There is only the three-argument inflate: it builds the tree,
 * optionally adds it to parent, and calls bind, which throws when config_view is absent.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.createPost.velmeZa.editor.VelmeZaConfigAndroidView;

/** Typed references to the views of domo_velmeza_command_fragment, rooted in a FrameLayout. */
public final class DomoVelmezaCommandFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VelmeZaConfigAndroidView configView;

  private DomoVelmezaCommandFragmentBinding(@NonNull FrameLayout rootView, @NonNull VelmeZaConfigAndroidView configView) {
    this.rootView = rootView;
    this.configView = configView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoVelmezaCommandFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; parent, when non-null, only supplies layout params, and addView
    // does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.domo_velmeza_command_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoVelmezaCommandFragmentBinding bind(@NonNull View rootView) {
    // With one required view, a single null check replaces the labeled block used where several
    // ids are checked.
    VelmeZaConfigAndroidView configView = ViewBindings.findChildViewById(rootView, R.id.config_view);
    if (configView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.config_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new DomoVelmezaCommandFragmentBinding((FrameLayout) rootView, configView);
  }
}
