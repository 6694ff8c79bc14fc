/*
 * Gives typed access to the views of the domo_cancel_account_reason_picker_activity layout.
 * inflate creates the view tree and passes its root to bind. bind looks up eight required children
 * by ID in turn and throws on the first one not found. Only a complete set reaches the private
 * constructor, so every public field is non-null.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.custom.DomoOptionsItemView;

/**
 * Four of the fields are DomoOptionsItemView; the binding only holds them and does not read or
 * change their state.
 */
public final class DomoCancelAccountReasonPickerActivityBinding implements ViewBinding {
  /**
   * This is the root bind was given, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commitButton;

  @NonNull
  public final DomoOptionsItemView doNotWantToUseDomoOption;

  @NonNull
  public final DomoOptionsItemView haveMultipleAccountsOption;

  /**
   * This is a LinearLayout found by its own ID; bind looks it up on its own, separately from the
   * option views.
   */
  @NonNull
  public final LinearLayout optionsContainerView;

  @NonNull
  public final DomoOptionsItemView otherOption;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final DomoOptionsItemView unbundlePhoneOption;

  /**
   * Reachable only from bind, which has already checked each argument for null; the constructor
   * just stores them.
   */
  private DomoCancelAccountReasonPickerActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commitButton, @NonNull DomoOptionsItemView doNotWantToUseDomoOption,
      @NonNull DomoOptionsItemView haveMultipleAccountsOption,
      @NonNull LinearLayout optionsContainerView, @NonNull DomoOptionsItemView otherOption,
      @NonNull TextView titleTextView, @NonNull Toolbar toolBar,
      @NonNull DomoOptionsItemView unbundlePhoneOption) {
    this.rootView = rootView;
    this.commitButton = commitButton;
    this.doNotWantToUseDomoOption = doNotWantToUseDomoOption;
    this.haveMultipleAccountsOption = haveMultipleAccountsOption;
    this.optionsContainerView = optionsContainerView;
    this.otherOption = otherOption;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.unbundlePhoneOption = unbundlePhoneOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoCancelAccountReasonPickerActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The same as inflate(inflater, null, false): no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoCancelAccountReasonPickerActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the call returns the inflated layout root that bind needs, not the
    // parent.
    View root = inflater.inflate(R.layout.domo_cancel_account_reason_picker_activity, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoCancelAccountReasonPickerActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // A null from any lookup breaks here to the throw, with id naming that view; the return inside
    // the block runs only after all eight succeed.
    missingId: {
      id = R.id.commit_button;
      TextView commitButton = ViewBindings.findChildViewById(rootView, id);
      if (commitButton == null) {
        break missingId;
      }

      id = R.id.do_not_want_to_use_domo_option;
      DomoOptionsItemView doNotWantToUseDomoOption = ViewBindings.findChildViewById(rootView, id);
      if (doNotWantToUseDomoOption == null) {
        break missingId;
      }

      id = R.id.have_multiple_accounts_option;
      DomoOptionsItemView haveMultipleAccountsOption = ViewBindings.findChildViewById(rootView, id);
      if (haveMultipleAccountsOption == null) {
        break missingId;
      }

      id = R.id.options_container_view;
      LinearLayout optionsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainerView == null) {
        break missingId;
      }

      id = R.id.other_option;
      DomoOptionsItemView otherOption = ViewBindings.findChildViewById(rootView, id);
      if (otherOption == null) {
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

      id = R.id.unbundle_phone_option;
      DomoOptionsItemView unbundlePhoneOption = ViewBindings.findChildViewById(rootView, id);
      if (unbundlePhoneOption == null) {
        break missingId;
      }

      return new DomoCancelAccountReasonPickerActivityBinding((ConstraintLayout) rootView,
          commitButton, doNotWantToUseDomoOption, haveMultipleAccountsOption, optionsContainerView,
          otherOption, titleTextView, toolBar, unbundlePhoneOption);
    }
    // Example: if other_option is missing, the first four lookups pass, the fifth breaks, and the
    // exception message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
