/*
 * Binds the topic picker screen layout: a Toolbar, next and save buttons, a title and a
 * TopicPickerView. inflate builds the tree, and bind resolves the ids in a fixed order. bind
 * throws for the first missing id, so a binding is returned only when every lookup succeeded.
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
import com.talribex.community.custom.AlphaTextView;
import com.talribex.community.picker.TopicPickerView;

/**
 * Holds the views of torratix_topic_picker_activity. nextButton and saveButton are both
 * AlphaTextView, and all five views are required.
 */
public final class TorratixTopicPickerActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final AlphaTextView nextButton;

  @NonNull
  public final AlphaTextView saveButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TopicPickerView topicPickerView;

  private TorratixTopicPickerActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar actionBar, @NonNull AlphaTextView nextButton, @NonNull AlphaTextView saveButton,
      @NonNull TextView titleTextView, @NonNull TopicPickerView topicPickerView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.nextButton = nextButton;
    this.saveButton = saveButton;
    this.titleTextView = titleTextView;
    this.topicPickerView = topicPickerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixTopicPickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixTopicPickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.torratix_topic_picker_activity, parent, false);
    // attachToParent true needs a non-null parent. The addView call here is what attaches, since
    // the inflate call above never does.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixTopicPickerActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so at a break id names the view that was not
    // found.
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.next_button;
      // nextButton and saveButton are looked up by separate ids. Because they share the
      // AlphaTextView type, swapping those ids in the layout would still bind without error.
      AlphaTextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      AlphaTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topic_picker_view;
      // TopicPickerView is the last lookup, so it is checked only once the four earlier views have
      // been found.
      TopicPickerView topicPickerView = ViewBindings.findChildViewById(rootView, id);
      if (topicPickerView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // throws ClassCastException here.
      return new TorratixTopicPickerActivityBinding((ConstraintLayout) rootView, actionBar, nextButton,
          saveButton, titleTextView, topicPickerView);
    }
    // getResourceName gives the id's resource name, so the message shows a readable id instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
