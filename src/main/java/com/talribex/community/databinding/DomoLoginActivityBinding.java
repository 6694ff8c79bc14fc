/*
 * Binds seven views of the domo_login_activity layout under a ConstraintLayout root: the agreement
 * row with its image and text, phoneLoginButton and wechatLoginButton with their shared container,
 * and the preferred-login text. Both inflate overloads and direct binding end in bind. bind
 * resolves each id in a fixed order and throws on the first one absent, so every public field is
 * non-null once a binding is returned. The fields are final, so replacing a view in the tree later
 * does not update them.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class DomoLoginActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout agreementContainerView;

  /**
   * Despite the name this is an ImageView, not a CheckBox, and the binding itself holds no checked
   * state.
   */
  @NonNull
  public final ImageView loginAgreeCheckBox;

  @NonNull
  public final TextView loginAgreementTextView;

  @NonNull
  public final LinearLayout phoneAndWechatLoginContainerView;

  @NonNull
  public final LinearLayout phoneLoginButton;

  @NonNull
  public final TextView preferredLoginButtonTextView;

  @NonNull
  public final LinearLayout wechatLoginButton;

  private DomoLoginActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout agreementContainerView, @NonNull ImageView loginAgreeCheckBox,
      @NonNull TextView loginAgreementTextView,
      @NonNull LinearLayout phoneAndWechatLoginContainerView, @NonNull LinearLayout phoneLoginButton,
      @NonNull TextView preferredLoginButtonTextView, @NonNull LinearLayout wechatLoginButton) {
    this.rootView = rootView;
    this.agreementContainerView = agreementContainerView;
    this.loginAgreeCheckBox = loginAgreeCheckBox;
    this.loginAgreementTextView = loginAgreementTextView;
    this.phoneAndWechatLoginContainerView = phoneAndWechatLoginContainerView;
    this.phoneLoginButton = phoneLoginButton;
    this.preferredLoginButtonTextView = preferredLoginButtonTextView;
    this.wechatLoginButton = wechatLoginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root that the caller places
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view as the layout root, which bind casts to ConstraintLayout;
    // with true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.domo_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoLoginActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups are ordered by field name, and the first missing view stops the search, so a layout
    // lacking several ids reports only one per run.
    missingId: {
      id = R.id.agreement_container_view;
      LinearLayout agreementContainerView = ViewBindings.findChildViewById(rootView, id);
      if (agreementContainerView == null) {
        break missingId;
      }

      id = R.id.login_agree_check_box;
      ImageView loginAgreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (loginAgreeCheckBox == null) {
        break missingId;
      }

      id = R.id.login_agreement_text_view;
      TextView loginAgreementTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginAgreementTextView == null) {
        break missingId;
      }

      id = R.id.phone_and_wechat_login_container_view;
      LinearLayout phoneAndWechatLoginContainerView = ViewBindings.findChildViewById(rootView, id);
      if (phoneAndWechatLoginContainerView == null) {
        break missingId;
      }

      id = R.id.phone_login_button;
      LinearLayout phoneLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginButton == null) {
        break missingId;
      }

      id = R.id.preferred_login_button_text_view;
      TextView preferredLoginButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (preferredLoginButtonTextView == null) {
        break missingId;
      }

      id = R.id.wechat_login_button;
      LinearLayout wechatLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatLoginButton == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a rootView that is not a ConstraintLayout
      // throws ClassCastException here.
      return new DomoLoginActivityBinding((ConstraintLayout) rootView, agreementContainerView,
          loginAgreeCheckBox, loginAgreementTextView, phoneAndWechatLoginContainerView,
          phoneLoginButton, preferredLoginButtonTextView, wechatLoginButton);
    }
    // If phone_login_button is missing, the four earlier views were found, id holds
    // phone_login_button's id, and the exception message ends in id/phone_login_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
