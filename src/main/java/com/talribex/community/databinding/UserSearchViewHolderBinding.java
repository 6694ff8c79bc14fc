/*
 * Binds one user search result layout, exposing its avatar, name, follow-state and info views as
 * typed fields. inflate builds the view tree and hands the detached root to bind. bind checks the
 * five required children in order and builds the wrapper only when all of them exist. Callers read
 * the fields after binding; the object keeps no other state.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class UserSearchViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView followStateButton;

  @NonNull
  public final TextView moAndUidTextView;

  @NonNull
  public final LinearLayout userInfoContainerView;

  @NonNull
  public final TextView userNameTextView;

  /**
   * Reachable only from bind, so every instance carries non-null references that were all found
   * under the same root.
   */
  private UserSearchViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull TextView followStateButton,
      @NonNull TextView moAndUidTextView, @NonNull LinearLayout userInfoContainerView,
      @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.followStateButton = followStateButton;
    this.moAndUidTextView = moAndUidTextView;
    this.userInfoContainerView = userInfoContainerView;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSearchViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSearchViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; passing false keeps the return value
    // equal to the inflated row root rather than the parent.
    View root = inflater.inflate(R.layout.user_search_view_holder, parent, false);
    if (attachToParent) {
      // addView on a null parent throws, so attachToParent true needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSearchViewHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avatar_image_view;
      // findChildViewById is generic, so if the layout declares a view of another class under this
      // id, the assignment throws ClassCastException instead of taking the missing-view path.
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.follow_state_button;
      TextView followStateButton = ViewBindings.findChildViewById(rootView, id);
      if (followStateButton == null) {
        break missingId;
      }

      id = R.id.mo_and_uid_text_view;
      TextView moAndUidTextView = ViewBindings.findChildViewById(rootView, id);
      if (moAndUidTextView == null) {
        break missingId;
      }

      id = R.id.user_info_container_view;
      LinearLayout userInfoContainerView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainerView == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      return new UserSearchViewHolderBinding((ConstraintLayout) rootView, avatarImageView,
          followStateButton, moAndUidTextView, userInfoContainerView, userNameTextView);
    }
    // For example, a layout lacking user_name_text_view passes the first four lookups and reaches
    // here with id set to that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
