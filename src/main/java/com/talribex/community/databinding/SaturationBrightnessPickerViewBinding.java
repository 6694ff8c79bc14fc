/*
 * Binds the saturation_brightness_picker_view layout, whose views are inflated straight into a
 * parent the caller supplies instead of under a root of their own. inflate adds the layout's
 * contents to that parent and then runs bind on it, so the parent becomes the binding's root and
 * the four child views are searched beneath it. bind either returns a binding with every field set
 * or throws naming the first ID it could not find.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class SaturationBrightnessPickerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View colorCoverView;

  @NonNull
  public final View colorView;

  @NonNull
  public final View thumbColorView;

  @NonNull
  public final FrameLayout thumbView;

  private SaturationBrightnessPickerViewBinding(@NonNull View rootView,
      @NonNull View colorCoverView, @NonNull View colorView, @NonNull View thumbColorView,
      @NonNull FrameLayout thumbView) {
    this.rootView = rootView;
    this.colorCoverView = colorCoverView;
    this.colorView = colorView;
    this.thumbColorView = thumbColorView;
    this.thumbView = thumbView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SaturationBrightnessPickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent and no attach flag adds the new views to that parent, which
    // is why bind receives parent and not the returned view.
    inflater.inflate(R.layout.saturation_brightness_picker_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SaturationBrightnessPickerViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching, so breaking out of this block leaves id holding
    // the first ID, in this order, that was not found; later IDs are never searched.
    missingId: {
      id = R.id.color_cover_view;
      View colorCoverView = ViewBindings.findChildViewById(rootView, id);
      if (colorCoverView == null) {
        break missingId;
      }

      id = R.id.color_view;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.thumb_color_view;
      View thumbColorView = ViewBindings.findChildViewById(rootView, id);
      if (thumbColorView == null) {
        break missingId;
      }

      id = R.id.thumb_view;
      FrameLayout thumbView = ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
        break missingId;
      }

      return new SaturationBrightnessPickerViewBinding(rootView, colorCoverView, colorView,
          thumbColorView, thumbView);
    }
    // The name has the form package:id/entry, so a missing thumb view yields a message ending in
    // id/thumb_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
