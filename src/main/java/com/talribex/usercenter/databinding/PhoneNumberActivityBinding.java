/*
 * Binds the phone number screen layout: a toolbar, a help button, title and subtitle texts, and a
 * PhoneLoginInputBox custom view. The one-argument inflate builds a detached tree. The
 * three-argument form can insert the tree into a parent but still binds the layout's own root.
 * bind looks up the five views in order and returns a binding only when all exist, casting the
 * root to RelativeLayout; a missing id produces a NullPointerException that names it.
 */
package com.talribex.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talribex.usercenter.PhoneLoginInputBox;
import com.talribex.usercenter.R;

public final class PhoneNumberActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final TextView helpButton;

  /**
   * Bound as one custom view; views inside it are not exposed by this binding.
   */
  @NonNull
  public final PhoneLoginInputBox phoneLoginBox;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private PhoneNumberActivityBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar actionBar,
      @NonNull TextView helpButton, @NonNull PhoneLoginInputBox phoneLoginBox,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.helpButton = helpButton;
    this.phoneLoginBox = phoneLoginBox;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attachment; the layout root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the root itself; attaching through the inflater
    // would return parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.phone_number_activity, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberActivityBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.help_button;
      TextView helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.phone_login_box;
      PhoneLoginInputBox phoneLoginBox = rootView.findViewById(id);
      if (phoneLoginBox == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // If the layout root is not a RelativeLayout, this cast throws ClassCastException after all
      // five lookups have succeeded.
      return new PhoneNumberActivityBinding((RelativeLayout) rootView, actionBar, helpButton,
          phoneLoginBox, subtitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
