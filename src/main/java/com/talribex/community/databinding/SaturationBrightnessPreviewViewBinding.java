/*
 * Binds the saturation_brightness_preview_view layout, whose root must be a FrameLayout holding a
 * child with ID preview_color_view. Both inflate overloads build the layout detached, optionally
 * add it to a parent and pass the root to bind, which checks its one required child before
 * building the binding.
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

public final class SaturationBrightnessPreviewViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View previewColorView;

  @NonNull
  public final FrameLayout previewView;

  private SaturationBrightnessPreviewViewBinding(@NonNull FrameLayout rootView,
      @NonNull View previewColorView, @NonNull FrameLayout previewView) {
    this.rootView = rootView;
    this.previewColorView = previewColorView;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaturationBrightnessPreviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaturationBrightnessPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout params; with attachToParent true
    // the view is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.saturation_brightness_preview_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaturationBrightnessPreviewViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preview_color_view;
      View previewColorView = ViewBindings.findChildViewById(rootView, id);
      if (previewColorView == null) {
        break missingId;
      }

      // previewView is the root itself, not a separate child, so the previewView field and getRoot
      // return the same FrameLayout; a root of another type throws ClassCastException on this
      // cast.
      FrameLayout previewView = (FrameLayout) rootView;

      return new SaturationBrightnessPreviewViewBinding((FrameLayout) rootView, previewColorView,
          previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
