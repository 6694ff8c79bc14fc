/*
 * Inflates the user_info_header_view layout, which must have a ConstraintLayout root, and exposes
 * six typed views inside it. inflate always routes through bind. bind locates each id under the
 * root and builds the binding only if all six are found; otherwise it throws with the missing id's
 * resource name.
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

public final class UserInfoHeaderViewBinding implements ViewBinding {
  /**
   * The root and userInfoContainerView are both ConstraintLayouts. The root comes from the cast in
   * bind, and the container from its own id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createTimeTextView;

  @NonNull
  public final ImageView stickyImageView;

  @NonNull
  public final ImageView userAvatarImageView;

  @NonNull
  public final ConstraintLayout userInfoContainerView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final ImageView vipIconImageView;

  private UserInfoHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createTimeTextView, @NonNull ImageView stickyImageView,
      @NonNull ImageView userAvatarImageView,
      @NonNull ConstraintLayout userInfoContainerView, @NonNull TextView userNameTextView,
      @NonNull ImageView vipIconImageView) {
    this.rootView = rootView;
    this.createTimeTextView = createTimeTextView;
    this.stickyImageView = stickyImageView;
    this.userAvatarImageView = userAvatarImageView;
    this.userInfoContainerView = userInfoContainerView;
    this.userNameTextView = userNameTextView;
    this.vipIconImageView = vipIconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root can be bound the same way in both cases; parent, if
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.user_info_header_view, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoHeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // On a break, control skips to the throw below, with id left at the failed lookup.
    missingId: {
      id = R.id.create_time_text_view;
      TextView createTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (createTimeTextView == null) {
        break missingId;
      }

      id = R.id.sticky_image_view;
      ImageView stickyImageView = ViewBindings.findChildViewById(rootView, id);
      if (stickyImageView == null) {
        break missingId;
      }

      id = R.id.user_avatar_image_view;
      ImageView userAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarImageView == null) {
        break missingId;
      }

      id = R.id.user_info_container_view;
      ConstraintLayout userInfoContainerView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainerView == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.vip_icon_image_view;
      ImageView vipIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipIconImageView == null) {
        break missingId;
      }

      // The cast is the only type check on rootView itself; a root of any other class throws a
      // ClassCastException here.
      return new UserInfoHeaderViewBinding((ConstraintLayout) rootView, createTimeTextView,
          stickyImageView, userAvatarImageView, userInfoContainerView, userNameTextView,
          vipIconImageView);
    }
    // Turns the id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
