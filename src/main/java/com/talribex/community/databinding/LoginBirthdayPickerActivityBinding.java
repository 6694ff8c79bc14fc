/*
 * Binds the birthday step of the login flow: a RelativeLayout holding a date picker, a next
 * button, title and subtitle texts and a toolbar. Callers obtain an instance only through inflate
 * or bind. inflate creates the views and then calls bind. bind resolves the five children by id in
 * a fixed order and throws NullPointerException naming the first one it cannot find, so the public
 * fields are never null on a built instance.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class LoginBirthdayPickerActivityBinding implements ViewBinding {
  /**
   * This is the view that bind was given, cast to RelativeLayout; getRoot returns it as is.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DatePicker datePickerView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolBar;

  private LoginBirthdayPickerActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull DatePicker datePickerView, @NonNull TextView nextButton,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.datePickerView = datePickerView;
    this.nextButton = nextButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBirthdayPickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, and it carries no layout parameters from a parent because none is
    // given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBirthdayPickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that attaching is decided only by attachToParent below; parent,
    // if given, still supplies layout parameters. Passing attachToParent as true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.login_birthday_picker_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBirthdayPickerActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its id.
    int id;
    // Lookups go date picker, next button, subtitle, title, toolbar. For example, if both
    // next_button and tool_bar are missing, only next_button is reported, because the block is
    // left at the first failure.
    missingId: {
      id = R.id.date_picker_view;
      DatePicker datePickerView = ViewBindings.findChildViewById(rootView, id);
      if (datePickerView == null) {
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

      // The cast requires the root to be a RelativeLayout; any other type raises
      // ClassCastException.
      return new LoginBirthdayPickerActivityBinding((RelativeLayout) rootView, datePickerView,
          nextButton, subtitleTextView, titleTextView, toolBar);
    }
    // Reached only by a break, and id then names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
