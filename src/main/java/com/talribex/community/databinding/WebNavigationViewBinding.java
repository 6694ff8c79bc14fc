/*
 * Gives typed access to back and forward image buttons and a feedback text view under a single
 * root. inflate adds the layout's views into the given parent and binds the parent, so getRoot
 * returns that parent. bind looks up back, feedback, then forward, and throws naming the first one
 * missing.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class WebNavigationViewBinding implements ViewBinding {
  /**
   * The view that received the layout's views; the three buttons are found beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView feedbackButton;

  @NonNull
  public final ImageView forwardButton;

  private WebNavigationViewBinding(@NonNull View rootView, @NonNull ImageView backButton,
      @NonNull TextView feedbackButton, @NonNull ImageView forwardButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.feedbackButton = feedbackButton;
    this.forwardButton = forwardButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebNavigationViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.feedback_button;
      TextView feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.forward_button;
      ImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      return new WebNavigationViewBinding(rootView, backButton, feedbackButton, forwardButton);
    }
    // Only reached via a break above, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WebNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the parent before inflating, since the views are attached to it and bind searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the views to it and returns the parent, which is why the
    // result is ignored and parent is bound.
    inflater.inflate(R.layout.web_navigation_view, parent);
    return bind(parent);
  }
}
