/*
 * Binds the views of the domo_cancel_account_description_activity layout to public final fields.
 * inflate builds the layout and hands its root to bind, which runs fourteen ID lookups in a set
 * order and builds the binding only when every one finds its view. On the first miss it throws
 * with the resource name of that ID. The first miss is the only one reported, so the order of the
 * checks decides which missing view a crash names.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds one reference per required child plus the root; nothing here is optional or nullable.
 */
public final class DomoCancelAccountDescriptionActivityBinding implements ViewBinding {
  /**
   * getRoot returns this view; it is the same object bind searched, cast to ConstraintLayout once
   * all lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cancelAccountContentTextView0 to 2 are three separate views with IDs
   * cancel_account_content_text_view_0 to _2, checked first and in that order.
   */
  @NonNull
  public final DomoCautionTextView cancelAccountContentTextView0;

  @NonNull
  public final DomoCautionTextView cancelAccountContentTextView1;

  @NonNull
  public final DomoCautionTextView cancelAccountContentTextView2;

  /**
   * cancelAccountMustKnowContentTextView0 to 5 are six views checked right after the three content
   * views, in index order.
   */
  @NonNull
  public final DomoCautionTextView cancelAccountMustKnowContentTextView0;

  @NonNull
  public final DomoCautionTextView cancelAccountMustKnowContentTextView1;

  @NonNull
  public final DomoCautionTextView cancelAccountMustKnowContentTextView2;

  @NonNull
  public final DomoCautionTextView cancelAccountMustKnowContentTextView3;

  @NonNull
  public final DomoCautionTextView cancelAccountMustKnowContentTextView4;

  @NonNull
  public final DomoCautionTextView cancelAccountMustKnowContentTextView5;

  /**
   * The two title views are looked up only after all nine numbered views, so a missing title is
   * reported only when every numbered view exists.
   */
  @NonNull
  public final DomoCautionTextView cancelAccountMustKnowTitleTextView;

  @NonNull
  public final DomoCautionTextView cancelAccountTitleTextView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView howLogoutTextView;

  @NonNull
  public final Toolbar toolBar;

  /**
   * The private constructor keeps creation inside bind; its fourteen view parameters must be
   * passed in the same order bind finds them, since many share the type DomoCautionTextView and a
   * swap would still compile.
   */
  private DomoCancelAccountDescriptionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull DomoCautionTextView cancelAccountContentTextView0,
      @NonNull DomoCautionTextView cancelAccountContentTextView1,
      @NonNull DomoCautionTextView cancelAccountContentTextView2,
      @NonNull DomoCautionTextView cancelAccountMustKnowContentTextView0,
      @NonNull DomoCautionTextView cancelAccountMustKnowContentTextView1,
      @NonNull DomoCautionTextView cancelAccountMustKnowContentTextView2,
      @NonNull DomoCautionTextView cancelAccountMustKnowContentTextView3,
      @NonNull DomoCautionTextView cancelAccountMustKnowContentTextView4,
      @NonNull DomoCautionTextView cancelAccountMustKnowContentTextView5,
      @NonNull DomoCautionTextView cancelAccountMustKnowTitleTextView,
      @NonNull DomoCautionTextView cancelAccountTitleTextView, @NonNull TextView confirmButton,
      @NonNull TextView howLogoutTextView, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.cancelAccountContentTextView0 = cancelAccountContentTextView0;
    this.cancelAccountContentTextView1 = cancelAccountContentTextView1;
    this.cancelAccountContentTextView2 = cancelAccountContentTextView2;
    this.cancelAccountMustKnowContentTextView0 = cancelAccountMustKnowContentTextView0;
    this.cancelAccountMustKnowContentTextView1 = cancelAccountMustKnowContentTextView1;
    this.cancelAccountMustKnowContentTextView2 = cancelAccountMustKnowContentTextView2;
    this.cancelAccountMustKnowContentTextView3 = cancelAccountMustKnowContentTextView3;
    this.cancelAccountMustKnowContentTextView4 = cancelAccountMustKnowContentTextView4;
    this.cancelAccountMustKnowContentTextView5 = cancelAccountMustKnowContentTextView5;
    this.cancelAccountMustKnowTitleTextView = cancelAccountMustKnowTitleTextView;
    this.cancelAccountTitleTextView = cancelAccountTitleTextView;
    this.confirmButton = confirmButton;
    this.howLogoutTextView = howLogoutTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoCancelAccountDescriptionActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add the returned root to a
    // hierarchy or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoCancelAccountDescriptionActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's own root instead of parent, and bind expects
    // that root; parent is still used for the root's layout params.
    View root = inflater.inflate(R.layout.domo_cancel_account_description_activity, parent, false);
    // When true, parent must not be null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoCancelAccountDescriptionActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // The labeled block turns every null check into a jump to the shared error path below, keeping
    // the last ID tried in id for the message.
    missingId: {
      id = R.id.cancel_account_content_text_view_0;
      DomoCautionTextView cancelAccountContentTextView0 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountContentTextView0 == null) {
        break missingId;
      }

      id = R.id.cancel_account_content_text_view_1;
      DomoCautionTextView cancelAccountContentTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountContentTextView1 == null) {
        break missingId;
      }

      id = R.id.cancel_account_content_text_view_2;
      DomoCautionTextView cancelAccountContentTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountContentTextView2 == null) {
        break missingId;
      }

      id = R.id.cancel_account_must_know_content_text_view_0;
      DomoCautionTextView cancelAccountMustKnowContentTextView0 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountMustKnowContentTextView0 == null) {
        break missingId;
      }

      id = R.id.cancel_account_must_know_content_text_view_1;
      DomoCautionTextView cancelAccountMustKnowContentTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountMustKnowContentTextView1 == null) {
        break missingId;
      }

      id = R.id.cancel_account_must_know_content_text_view_2;
      DomoCautionTextView cancelAccountMustKnowContentTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountMustKnowContentTextView2 == null) {
        break missingId;
      }

      id = R.id.cancel_account_must_know_content_text_view_3;
      DomoCautionTextView cancelAccountMustKnowContentTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountMustKnowContentTextView3 == null) {
        break missingId;
      }

      id = R.id.cancel_account_must_know_content_text_view_4;
      DomoCautionTextView cancelAccountMustKnowContentTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountMustKnowContentTextView4 == null) {
        break missingId;
      }

      id = R.id.cancel_account_must_know_content_text_view_5;
      DomoCautionTextView cancelAccountMustKnowContentTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountMustKnowContentTextView5 == null) {
        break missingId;
      }

      // The must-know title is checked before the main title; if both are missing, the must-know
      // title is the one named.
      id = R.id.cancel_account_must_know_title_text_view;
      DomoCautionTextView cancelAccountMustKnowTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountMustKnowTitleTextView == null) {
        break missingId;
      }

      id = R.id.cancel_account_title_text_view;
      DomoCautionTextView cancelAccountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountTitleTextView == null) {
        break missingId;
      }

      // After the fourteen text-bearing views come the confirm button, the how-logout text and the
      // toolbar, in that order.
      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.how_logout_text_view;
      TextView howLogoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (howLogoutTextView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // All fourteen lookups returned non-null views, so the new binding has no null field.
      return new DomoCancelAccountDescriptionActivityBinding((ConstraintLayout) rootView,
          cancelAccountContentTextView0, cancelAccountContentTextView1, cancelAccountContentTextView2,
          cancelAccountMustKnowContentTextView0, cancelAccountMustKnowContentTextView1,
          cancelAccountMustKnowContentTextView2, cancelAccountMustKnowContentTextView3,
          cancelAccountMustKnowContentTextView4, cancelAccountMustKnowContentTextView5,
          cancelAccountMustKnowTitleTextView, cancelAccountTitleTextView, confirmButton,
          howLogoutTextView, toolBar);
    }
    // Example: if cancel_account_must_know_content_text_view_3 is absent, the first six checks
    // pass, the seventh breaks, and getResourceName turns that ID into the name placed after the
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
