/*
 * Binds custom_color_picker_view_holder, exposing its ConstraintLayout root, an
 * AvatarColorPickerView and a title text. Both inflate overloads end in bind. It checks for the
 * picker and then the title by id, and throws with the resource name of the first one absent.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.avatar.AvatarColorPickerView;

public final class CustomColorPickerViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarColorPickerView colorPickerView;

  @NonNull
  public final TextView titleTextView;

  private CustomColorPickerViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarColorPickerView colorPickerView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.colorPickerView = colorPickerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomColorPickerViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomColorPickerViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Adding the view to it is a separate step when
    // attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_color_picker_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomColorPickerViewHolderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Example: if color_picker_view is missing, the block breaks with id still
    // R.id.color_picker_view and the title is never looked up.
    missingId: {
      id = R.id.color_picker_view;
      AvatarColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a ConstraintLayout.
      return new CustomColorPickerViewHolderBinding((ConstraintLayout) rootView, colorPickerView,
          titleTextView);
    }
    // Reached only through a break; the stored id is turned into its package:type/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
