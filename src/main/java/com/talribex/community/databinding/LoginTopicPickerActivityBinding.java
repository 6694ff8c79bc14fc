/*
 * Binds the topic step of the login flow, laid out in a ConstraintLayout with a complete button,
 * title text, toolbar and a TopicPickerView. inflate produces the tree and passes it to bind. bind
 * checks that all four children exist and builds the instance only if they do, so any caller
 * holding an instance can use every field without null checks.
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
import com.talribex.community.picker.TopicPickerView;

public final class LoginTopicPickerActivityBinding implements ViewBinding {
  /**
   * The view bind received, typed as ConstraintLayout; getRoot returns exactly this object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completeButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TopicPickerView topicPickerView;

  private LoginTopicPickerActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completeButton, @NonNull TextView titleTextView,
      @NonNull Toolbar toolBar, @NonNull TopicPickerView topicPickerView) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.topicPickerView = topicPickerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginTopicPickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives back a detached root, with no parent to take layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginTopicPickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below does that when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.login_topic_picker_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginTopicPickerActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its id.
    int id;
    // The order is complete button, title, toolbar and topic picker; the first child not found
    // ends the block and is the only one reported.
    missingId: {
      id = R.id.complete_button;
      TextView completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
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

      id = R.id.topic_picker_view;
      TopicPickerView topicPickerView = ViewBindings.findChildViewById(rootView, id);
      if (topicPickerView == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast raises ClassCastException after all
      // children were found.
      return new LoginTopicPickerActivityBinding((ConstraintLayout) rootView, completeButton,
          titleTextView, toolBar, topicPickerView);
    }
    // id names the failed lookup, for example one ending in id/topic_picker_view, and it is turned
    // into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
