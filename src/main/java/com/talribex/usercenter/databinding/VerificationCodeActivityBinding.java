/*
 * Gives typed access to the six views of the verification code screen layout, found by their ids
 * and held in final fields, plus the RelativeLayout root. A binding is built through inflate,
 * which creates the tree from the layout resource without attaching it and optionally adds it to a
 * parent. The tree then goes through bind, which checks each id in turn. All six must be present,
 * or a NullPointerException names the first missing one, and the root must be a RelativeLayout or
 * the final cast fails.
 */
package com.talribex.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talribex.usercenter.R;
import com.talribex.usercenter.VerificationCodeInputView;

public final class VerificationCodeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView helpButton;

  @NonNull
  public final LinearLayout phoneLoginText;

  /**
   * Held as a single custom view; its own inner views are not exposed through this binding.
   */
  @NonNull
  public final VerificationCodeInputView verificationCodeInputView;

  @NonNull
  public final TextView verificationSendTip;

  private VerificationCodeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Toolbar actionBar, @NonNull TextView confirmButton, @NonNull TextView helpButton,
      @NonNull LinearLayout phoneLoginText,
      @NonNull VerificationCodeInputView verificationCodeInputView,
      @NonNull TextView verificationSendTip) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.confirmButton = confirmButton;
    this.helpButton = helpButton;
    this.phoneLoginText = phoneLoginText;
    this.verificationCodeInputView = verificationCodeInputView;
    this.verificationSendTip = verificationSendTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a binding with no parent, for a tree the caller attaches itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build LayoutParams suited to parent from
    // the root's layout attributes, while still returning the root.
    View root = inflater.inflate(R.layout.verification_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationCodeActivityBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    // Order matters only for error reporting: with both confirm_button and help_button absent, the
    // message names confirm_button because it is checked first.
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.help_button;
      TextView helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.phone_login_text;
      LinearLayout phoneLoginText = rootView.findViewById(id);
      if (phoneLoginText == null) {
        break missingId;
      }

      id = R.id.verification_code_input_view;
      VerificationCodeInputView verificationCodeInputView = rootView.findViewById(id);
      if (verificationCodeInputView == null) {
        break missingId;
      }

      id = R.id.verification_send_tip;
      TextView verificationSendTip = rootView.findViewById(id);
      if (verificationSendTip == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters, which follow the alphabetical
      // order of the field names rather than layout order.
      return new VerificationCodeActivityBinding((RelativeLayout) rootView, actionBar,
          confirmButton, helpButton, phoneLoginText, verificationCodeInputView, verificationSendTip);
    }
    // Reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
