/*
 * Binds the views of the domo_cancel_account_verify_activity layout to typed final fields, so
 * callers reach the toolbar, the text views and the phone input box without repeated lookups.
 * Either inflate overload creates the view tree and passes it to bind. bind looks up each required
 * child by id and throws if one is absent. The returned object holds only references, and getRoot
 * returns the RelativeLayout that bind was given.
 */
package com.talribex.community.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class DomoCancelAccountVerifyActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final TextView areaCodeTextView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView helpButton;

  @NonNull
  public final LinearLayout phoneInputBox;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final TextView titleTextView;

  private DomoCancelAccountVerifyActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Toolbar actionBar, @NonNull TextView areaCodeTextView,
      @NonNull TextView confirmButton, @NonNull TextView helpButton,
      @NonNull LinearLayout phoneInputBox, @NonNull TextView phoneTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.areaCodeTextView = areaCodeTextView;
    this.confirmButton = confirmButton;
    this.helpButton = helpButton;
    this.phoneInputBox = phoneInputBox;
    this.phoneTextView = phoneTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoCancelAccountVerifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoCancelAccountVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching is
    // left to the next step, so the root is added at most once and the inflater returns the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.domo_cancel_account_verify_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoCancelAccountVerifyActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null check, and any null breaks out of this
    // labelled block. The code after the block then reports that last id, which is the first view
    // found absent in the order listed.
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.area_code_text_view;
      TextView areaCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (areaCodeTextView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.help_button;
      TextView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.phone_input_box;
      LinearLayout phoneInputBox = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputBox == null) {
        break missingId;
      }

      id = R.id.phone_text_view;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, even when
      // every child was found.
      return new DomoCancelAccountVerifyActivityBinding((RelativeLayout) rootView, actionBar,
          areaCodeTextView, confirmButton, helpButton, phoneInputBox, phoneTextView, titleTextView);
    }
    // Turns the numeric id into its resource name, so a layout without the toolbar yields a
    // message ending in the name of action_bar rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
