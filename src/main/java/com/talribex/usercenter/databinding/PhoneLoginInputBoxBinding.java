/*
 * Binds the phone input box layout, exposing the area-code text, the phone number field, its
 * surrounding box and the confirm button as typed fields. inflate adds the layout's views directly
 * into a required parent and then binds that parent. The parent therefore acts as the root, and
 * getRoot returns it. bind finds the four views by id in a fixed order and throws a
 * NullPointerException with the resource name of the first one missing.
 */
package com.talribex.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talribex.usercenter.R;

public final class PhoneLoginInputBoxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView areaCodeTextView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final LinearLayout phoneInputBox;

  private PhoneLoginInputBoxBinding(@NonNull View rootView, @NonNull TextView areaCodeTextView,
      @NonNull TextView confirmButton, @NonNull EditText phoneEditText,
      @NonNull LinearLayout phoneInputBox) {
    this.rootView = rootView;
    this.areaCodeTextView = areaCodeTextView;
    this.confirmButton = confirmButton;
    this.phoneEditText = phoneEditText;
    this.phoneInputBox = phoneInputBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneLoginInputBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A runtime guard is needed because the annotation alone does not stop a null parent from
    // arriving.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.phone_login_input_box, parent);
    // parent already holds the inflated children, so parent is the view searched and stored as
    // root.
    return bind(parent);
  }

  @NonNull
  public static PhoneLoginInputBoxBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.area_code_text_view;
      TextView areaCodeTextView = rootView.findViewById(id);
      if (areaCodeTextView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.phone_edit_text;
      EditText phoneEditText = rootView.findViewById(id);
      if (phoneEditText == null) {
        break missingId;
      }

      // Checked last, so a missing phone_input_box is reported only when the three earlier ids
      // were all found.
      id = R.id.phone_input_box;
      LinearLayout phoneInputBox = rootView.findViewById(id);
      if (phoneInputBox == null) {
        break missingId;
      }

      // No cast is applied, so any container type can serve as the root.
      return new PhoneLoginInputBoxBinding(rootView, areaCodeTextView, confirmButton, phoneEditText,
          phoneInputBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
