/*
 * Inflates domo_action_sheet_gender, a LinearLayout with a cancel text view and five option text
 * views, and keeps typed references to all six. inflate creates the view tree, optionally adds it
 * to a parent, and passes it to bind. bind resolves each id in a fixed order. It either builds the
 * binding with every view present or throws, naming the first missing id.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talribex.community.R;

/**
 * Holds the views of the domo_action_sheet_gender layout.
 */
public final class DomoActionSheetGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView female;

  @NonNull
  public final TextView male;

  @NonNull
  public final TextView nonBinary;

  @NonNull
  public final TextView transgenderMan;

  @NonNull
  public final TextView transgenderWoman;

  private DomoActionSheetGenderBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton, @NonNull TextView female, @NonNull TextView male, @NonNull TextView nonBinary, @NonNull TextView transgenderMan, @NonNull TextView transgenderWoman) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.female = female;
    this.male = male;
    this.nonBinary = nonBinary;
    this.transgenderMan = transgenderMan;
    this.transgenderWoman = transgenderWoman;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoActionSheetGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the caller must place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoActionSheetGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; when attachToParent is true, addView does it,
    // and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.domo_action_sheet_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoActionSheetGenderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run top to bottom. If female and male are both absent, the message names only
    // female, and transgender_woman is checked only after the five views before it were found.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.female;
      TextView female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.male;
      TextView male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.non_binary;
      TextView nonBinary = ViewBindings.findChildViewById(rootView, id);
      if (nonBinary == null) {
        break missingId;
      }

      id = R.id.transgender_man;
      TextView transgenderMan = ViewBindings.findChildViewById(rootView, id);
      if (transgenderMan == null) {
        break missingId;
      }

      id = R.id.transgender_woman;
      TextView transgenderWoman = ViewBindings.findChildViewById(rootView, id);
      if (transgenderWoman == null) {
        break missingId;
      }

      return new DomoActionSheetGenderBinding((LinearLayout) rootView, cancelButton, female, male, nonBinary, transgenderMan, transgenderWoman);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message;
    // it runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
