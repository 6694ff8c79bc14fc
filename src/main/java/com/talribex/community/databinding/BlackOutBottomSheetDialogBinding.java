/*
 * Binds the black out bottom sheet layout, whose root is a LinearLayout, to typed fields for its
 * four text views. The inflate overloads build the root detached and optionally add it to a parent
 * before calling bind. bind looks up each child by ID and fails with a NullPointerException on the
 * first one it cannot find.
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

public final class BlackOutBottomSheetDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blackOutAll;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView torratixNameTextView;

  @NonNull
  public final TextView userNameTextView;

  private BlackOutBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blackOutAll, @NonNull TextView cancelButton,
      @NonNull TextView torratixNameTextView, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.blackOutAll = blackOutAll;
    this.cancelButton = cancelButton;
    this.torratixNameTextView = torratixNameTextView;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlackOutBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlackOutBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater derive layout parameters from
    // it. The view is attached only by addView when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.black_out_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlackOutBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.black_out_all;
      TextView blackOutAll = ViewBindings.findChildViewById(rootView, id);
      if (blackOutAll == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.torratix_name_text_view;
      TextView torratixNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (torratixNameTextView == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root handed to bind is not a LinearLayout; it
      // runs only after all four lookups succeed.
      return new BlackOutBottomSheetDialogBinding((LinearLayout) rootView, blackOutAll, cancelButton,
          torratixNameTextView, userNameTextView);
    }
    // Reports the first absent view in the order black_out_all, cancel_button,
    // torratix_name_text_view, user_name_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
