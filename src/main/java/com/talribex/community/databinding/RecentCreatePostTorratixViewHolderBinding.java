/*
 * Binds a list item rooted in a ConstraintLayout that shows a torratix icon and name. inflate
 * creates the item, optionally attaches it to parent, and passes the root to bind. bind finds the
 * icon ImageView and the name TextView, throws a NullPointerException naming the first missing id,
 * and then casts the root.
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

public final class RecentCreatePostTorratixViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView torratixIconImageView;

  @NonNull
  public final TextView torratixNameTextView;

  /**
   * The constructor is private, so instances come only from bind, after both child lookups
   * succeed.
   */
  private RecentCreatePostTorratixViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView torratixIconImageView, @NonNull TextView torratixNameTextView) {
    this.rootView = rootView;
    this.torratixIconImageView = torratixIconImageView;
    this.torratixNameTextView = torratixNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentCreatePostTorratixViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached item with no parent layout params, for a caller that attaches or measures
    // it on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentCreatePostTorratixViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is not attached by the inflater, so bind always receives the item's own root rather
    // than parent.
    View root = inflater.inflate(R.layout.recent_create_post_torratix_view_holder, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentCreatePostTorratixViewHolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // The icon is checked before the name, so if both are missing only torratix_icon_image_view
      // is named.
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new RecentCreatePostTorratixViewHolderBinding((ConstraintLayout) rootView,
          torratixIconImageView, torratixNameTextView);
    }
    // The missing id is turned into its resource name to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
