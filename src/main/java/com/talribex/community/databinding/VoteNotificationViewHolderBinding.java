/*
 * Wraps a list item layout whose ConstraintLayout root holds a notification card, a description
 * text view and a plain view named red dot. inflate builds a root, adds it to the parent only when
 * attachToParent is true, and hands that root to bind. bind resolves card, description and dot in
 * order and throws, naming the first one absent.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.notification.NotificationCardView;

public final class VoteNotificationViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NotificationCardView cardView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Held as a plain View, so only generic View operations such as visibility are available through
   * this field.
   */
  @NonNull
  public final View redDotView;

  private VoteNotificationViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull NotificationCardView cardView, @NonNull TextView descriptionTextView,
      @NonNull View redDotView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.descriptionTextView = descriptionTextView;
    this.redDotView = redDotView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteNotificationViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteNotificationViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply the parent's layout parameters to root
    // without attaching it, so the returned view is root and not parent.
    View root = inflater.inflate(R.layout.vote_notification_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteNotificationViewHolderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // The labeled block exits on the first null lookup. For example, with card_view present but
    // description_text_view absent, id equals that resource when the throw runs, and red_dot_view
    // is never looked up.
    missingId: {
      id = R.id.card_view;
      NotificationCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.red_dot_view;
      View redDotView = ViewBindings.findChildViewById(rootView, id);
      if (redDotView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the item layout's root is not a ConstraintLayout.
      return new VoteNotificationViewHolderBinding((ConstraintLayout) rootView, cardView,
          descriptionTextView, redDotView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
