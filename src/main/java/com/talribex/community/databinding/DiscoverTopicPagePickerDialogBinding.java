/*
 * Wraps the discover_topic_page_picker_dialog layout so callers reach its arrow ImageView and its
 * DiscoverTopicPickerView through typed fields instead of repeated lookups. Both inflate overloads
 * lead into bind. bind resolves the two children from the inflated root and builds the binding, or
 * throws if one is absent.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.picker.DiscoverTopicPickerView;

public final class DiscoverTopicPagePickerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collapsedArrowButton;

  @NonNull
  public final DiscoverTopicPickerView topicPickerView;

  private DiscoverTopicPagePickerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView collapsedArrowButton,
      @NonNull DiscoverTopicPickerView topicPickerView) {
    this.rootView = rootView;
    this.collapsedArrowButton = collapsedArrowButton;
    this.topicPickerView = topicPickerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTopicPagePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTopicPagePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, while attach is forced
    // to false; the view is added below only on request, so the returned root is the layout root
    // itself.
    View root = inflater.inflate(R.layout.discover_topic_page_picker_dialog, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTopicPagePickerDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.collapsed_arrow_button;
      ImageView collapsedArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (collapsedArrowButton == null) {
        break missingId;
      }

      id = R.id.topic_picker_view;
      DiscoverTopicPickerView topicPickerView = ViewBindings.findChildViewById(rootView, id);
      if (topicPickerView == null) {
        break missingId;
      }

      return new DiscoverTopicPagePickerDialogBinding((ConstraintLayout) rootView,
          collapsedArrowButton, topicPickerView);
    }
    // id still holds the lookup that failed, so with the picker absent the message ends in the
    // resource name in package:id/topic_picker_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
