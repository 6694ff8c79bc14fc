/*
 * Binds the notification_card_view layout to four typed children, two ImageViews and two
 * TextViews, under a ConstraintLayout root. Callers get an instance in one of two ways. inflate
 * creates the views from the layout and optionally adds them to a parent before binding, or bind
 * is called on an existing root. bind checks the children in declaration order and fails fast on
 * the first missing one, so a returned binding has every field non-null.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class NotificationCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView postImageView;

  @NonNull
  public final TextView replyTextView;

  @NonNull
  public final ImageView torratixIconImageView;

  @NonNull
  public final TextView torratixNameTextView;

  private NotificationCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView postImageView, @NonNull TextView replyTextView,
      @NonNull ImageView torratixIconImageView, @NonNull TextView torratixNameTextView) {
    this.rootView = rootView;
    this.postImageView = postImageView;
    this.replyTextView = replyTextView;
    this.torratixIconImageView = torratixIconImageView;
    this.torratixNameTextView = torratixNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the only attachment is the explicit addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCardViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // A missing view never leaves a null field. Each lookup that returns null jumps straight
      // past the constructor to the throw.
      id = R.id.post_image_view;
      ImageView postImageView = ViewBindings.findChildViewById(rootView, id);
      if (postImageView == null) {
        break missingId;
      }

      id = R.id.reply_text_view;
      TextView replyTextView = ViewBindings.findChildViewById(rootView, id);
      if (replyTextView == null) {
        break missingId;
      }

      id = R.id.torratix_icon_image_view;
      ImageView torratixIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (torratixIconImageView == null) {
        break missingId;
      }

      id = R.id.torratix_name_text_view;
      TextView torratixNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (torratixNameTextView == null) {
        break missingId;
      }

      // The cast expects the layout's outer view to be a ConstraintLayout. A different root type
      // throws ClassCastException here.
      return new NotificationCardViewBinding((ConstraintLayout) rootView, postImageView,
          replyTextView, torratixIconImageView, torratixNameTextView);
    }
    // Example: if only reply_text_view is missing, postImageView has been found, id is
    // R.id.reply_text_view, and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
