/*
 * Binds the gender step of the login flow: a RelativeLayout with four choice buttons, title and
 * subtitle texts and a toolbar. inflate either creates the view tree and passes its top view to
 * bind, or calls itself with no parent. bind looks up all seven children by id before constructing
 * anything. A single absent child makes it throw, so an instance only exists when the layout
 * supplies every field.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class LoginGenderPickerActivityBinding implements ViewBinding {
  /**
   * Holds the object handed to bind, cast to RelativeLayout; getRoot returns this field and not a
   * copy.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView femaleButton;

  @NonNull
  public final TextView maleButton;

  @NonNull
  public final TextView nonBinaryGenderButton;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView transGenderButton;

  private LoginGenderPickerActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView femaleButton, @NonNull TextView maleButton,
      @NonNull TextView nonBinaryGenderButton, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull Toolbar toolBar,
      @NonNull TextView transGenderButton) {
    this.rootView = rootView;
    this.femaleButton = femaleButton;
    this.maleButton = maleButton;
    this.nonBinaryGenderButton = nonBinaryGenderButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.transGenderButton = transGenderButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginGenderPickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is not attached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginGenderPickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, so that the addView below is the only
    // attaching step. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.login_gender_picker_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginGenderPickerActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its id.
    int id;
    // The seven checks run alphabetically by field name, from female_button to
    // trans_gender_button. Whichever absent child comes first in that order is the one named in
    // the exception.
    missingId: {
      id = R.id.female_button;
      TextView femaleButton = ViewBindings.findChildViewById(rootView, id);
      if (femaleButton == null) {
        break missingId;
      }

      id = R.id.male_button;
      TextView maleButton = ViewBindings.findChildViewById(rootView, id);
      if (maleButton == null) {
        break missingId;
      }

      id = R.id.non_binary_gender_button;
      TextView nonBinaryGenderButton = ViewBindings.findChildViewById(rootView, id);
      if (nonBinaryGenderButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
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

      id = R.id.trans_gender_button;
      TextView transGenderButton = ViewBindings.findChildViewById(rootView, id);
      if (transGenderButton == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, even though
      // all seven children were found.
      return new LoginGenderPickerActivityBinding((RelativeLayout) rootView, femaleButton,
          maleButton, nonBinaryGenderButton, subtitleTextView, titleTextView, toolBar,
          transGenderButton);
    }
    // id keeps its value from the failed lookup. If non_binary_gender_button is missing, for
    // instance, the message ends with id/non_binary_gender_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
