/*
 * Gives typed, final references to the views of the domo_cancel_account_alert_activity layout, so
 * callers need no lookups of their own. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each required child by ID in a fixed order, then either calls the
 * private constructor with all of them or throws, so no instance exists with a null field. getRoot
 * returns the same ConstraintLayout that bind received.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.custom.DomoCautionTextView;

/**
 * Every field is final and set exactly once by the constructor, so the references never change
 * after bind returns.
 */
public final class DomoCancelAccountAlertActivityBinding implements ViewBinding {
  /**
   * This is the view handed to bind, cast to ConstraintLayout; the cast throws ClassCastException
   * if the layout root is some other type, but only after all child lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoutAgreeCheckBox;

  @NonNull
  public final LinearLayout logoutAgreementContainerView;

  @NonNull
  public final TextView logoutAgreementTextView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView subtitleTextView;

  /**
   * tipsTextView0 to tipsTextView5 each map to their own tips_text_view_N ID, and bind checks them
   * in index order.
   */
  @NonNull
  public final DomoCautionTextView tipsTextView0;

  @NonNull
  public final DomoCautionTextView tipsTextView1;

  @NonNull
  public final DomoCautionTextView tipsTextView2;

  @NonNull
  public final DomoCautionTextView tipsTextView3;

  @NonNull
  public final DomoCautionTextView tipsTextView4;

  @NonNull
  public final DomoCautionTextView tipsTextView5;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ImageView warningImageView;

  /**
   * Private, so bind is the only route to an instance; it checks nothing itself and relies on bind
   * having already rejected every null.
   */
  private DomoCancelAccountAlertActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoutAgreeCheckBox, @NonNull LinearLayout logoutAgreementContainerView,
      @NonNull TextView logoutAgreementTextView, @NonNull TextView nextButton,
      @NonNull TextView subtitleTextView, @NonNull DomoCautionTextView tipsTextView0,
      @NonNull DomoCautionTextView tipsTextView1, @NonNull DomoCautionTextView tipsTextView2,
      @NonNull DomoCautionTextView tipsTextView3, @NonNull DomoCautionTextView tipsTextView4,
      @NonNull DomoCautionTextView tipsTextView5, @NonNull TextView titleTextView,
      @NonNull Toolbar toolBar, @NonNull ImageView warningImageView) {
    this.rootView = rootView;
    this.logoutAgreeCheckBox = logoutAgreeCheckBox;
    this.logoutAgreementContainerView = logoutAgreementContainerView;
    this.logoutAgreementTextView = logoutAgreementTextView;
    this.nextButton = nextButton;
    this.subtitleTextView = subtitleTextView;
    this.tipsTextView0 = tipsTextView0;
    this.tipsTextView1 = tipsTextView1;
    this.tipsTextView2 = tipsTextView2;
    this.tipsTextView3 = tipsTextView3;
    this.tipsTextView4 = tipsTextView4;
    this.tipsTextView5 = tipsTextView5;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.warningImageView = warningImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoCancelAccountAlertActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root stands alone until the caller places
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoCancelAccountAlertActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes can become LayoutParams for it, but
    // attach is false so inflate returns the layout root rather than the parent, which is what
    // bind must search.
    View root = inflater.inflate(R.layout.domo_cancel_account_alert_activity, parent, false);
    // Attaching is done here by hand; parent must be non-null whenever attachToParent is true, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoCancelAccountAlertActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing ID,
    // which skips the return and lands on the throw; the return runs only when none breaks.
    missingId: {
      id = R.id.logout_agree_check_box;
      ImageView logoutAgreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (logoutAgreeCheckBox == null) {
        break missingId;
      }

      id = R.id.logout_agreement_container_view;
      LinearLayout logoutAgreementContainerView = ViewBindings.findChildViewById(rootView, id);
      if (logoutAgreementContainerView == null) {
        break missingId;
      }

      id = R.id.logout_agreement_text_view;
      TextView logoutAgreementTextView = ViewBindings.findChildViewById(rootView, id);
      if (logoutAgreementTextView == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.tips_text_view_0;
      DomoCautionTextView tipsTextView0 = ViewBindings.findChildViewById(rootView, id);
      if (tipsTextView0 == null) {
        break missingId;
      }

      id = R.id.tips_text_view_1;
      DomoCautionTextView tipsTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (tipsTextView1 == null) {
        break missingId;
      }

      id = R.id.tips_text_view_2;
      DomoCautionTextView tipsTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (tipsTextView2 == null) {
        break missingId;
      }

      id = R.id.tips_text_view_3;
      DomoCautionTextView tipsTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (tipsTextView3 == null) {
        break missingId;
      }

      id = R.id.tips_text_view_4;
      DomoCautionTextView tipsTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (tipsTextView4 == null) {
        break missingId;
      }

      id = R.id.tips_text_view_5;
      DomoCautionTextView tipsTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (tipsTextView5 == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.warning_image_view;
      ImageView warningImageView = ViewBindings.findChildViewById(rootView, id);
      if (warningImageView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null views.
      return new DomoCancelAccountAlertActivityBinding((ConstraintLayout) rootView,
          logoutAgreeCheckBox, logoutAgreementContainerView, logoutAgreementTextView, nextButton,
          subtitleTextView, tipsTextView0, tipsTextView1, tipsTextView2, tipsTextView3,
          tipsTextView4, tipsTextView5, titleTextView, toolBar, warningImageView);
    }
    // For example, if only warning_image_view is absent, the thirteen earlier checks pass, the
    // last one breaks, and the message ends with that ID's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
