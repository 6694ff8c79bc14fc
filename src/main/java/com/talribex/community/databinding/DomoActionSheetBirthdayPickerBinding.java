/*
 * Binds the domo_action_sheet_birthday_picker layout, a LinearLayout root containing a DatePicker
 * and an OK text view. bind finds the two children by ID, reuses the root as
 * fragmentHistoryMenuBottom, and builds the binding only when both are found.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class DomoActionSheetBirthdayPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker datePickerView;

  /**
   * This field always holds the same view as rootView; bind stores the root itself rather than
   * looking up a child.
   */
  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  @NonNull
  public final TextView okButton;

  private DomoActionSheetBirthdayPickerBinding(@NonNull LinearLayout rootView,
      @NonNull DatePicker datePickerView, @NonNull LinearLayout fragmentHistoryMenuBottom,
      @NonNull TextView okButton) {
    this.rootView = rootView;
    this.datePickerView = datePickerView;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoActionSheetBirthdayPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoActionSheetBirthdayPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attaching is left to addView below, so the returned
    // view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.domo_action_sheet_birthday_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoActionSheetBirthdayPickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.date_picker_view;
      DatePicker datePickerView = ViewBindings.findChildViewById(rootView, id);
      if (datePickerView == null) {
        break missingId;
      }

      // The root is cast here and again at construction. A root that is not a LinearLayout fails
      // at this line with a ClassCastException, before ok_button is looked up.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new DomoActionSheetBirthdayPickerBinding((LinearLayout) rootView, datePickerView,
          fragmentHistoryMenuBottom, okButton);
    }
    // If the date picker is missing, the message names date_picker_view, and ok_button is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
