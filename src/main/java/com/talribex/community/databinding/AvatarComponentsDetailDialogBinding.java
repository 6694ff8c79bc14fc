/*
 * Binds the avatar_components_detail_dialog layout to its ConstraintLayout root and five required
 * children: an AvatarComponentsLockStateView, an ImageView, a LinearLayout container and two
 * TextViews. inflate inflates the layout detached and may add the root to a parent, then passes it
 * to bind, which resolves the five IDs in order. The private constructor only stores what bind
 * found, so each public field is non-null for the life of the binding.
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
import com.talribex.community.avatar.AvatarComponentsLockStateView;

public final class AvatarComponentsDetailDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind fails with ClassCastException if the view with this ID is not an
   * AvatarComponentsLockStateView.
   */
  @NonNull
  public final AvatarComponentsLockStateView avatarComponentsLockStateView;

  @NonNull
  public final ImageView collapsedArrowButton;

  @NonNull
  public final LinearLayout subtitleTextContainerView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private AvatarComponentsDetailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarComponentsLockStateView avatarComponentsLockStateView,
      @NonNull ImageView collapsedArrowButton, @NonNull LinearLayout subtitleTextContainerView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.avatarComponentsLockStateView = avatarComponentsLockStateView;
    this.collapsedArrowButton = collapsedArrowButton;
    this.subtitleTextContainerView = subtitleTextContainerView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarComponentsDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarComponentsDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView separately keeps the layout parameters
    // from parent while attachToParent alone decides whether the root is added.
    View root = inflater.inflate(R.layout.avatar_components_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all five IDs resolve below rootView; otherwise the first absent ID
   * is reported, in the order lock state view, arrow button, subtitle container, subtitle text,
   * title text.
   */
  @NonNull
  public static AvatarComponentsDetailDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the code after the block knows which view was missing.
    missingId: {
      id = R.id.avatar_components_lock_state_view;
      AvatarComponentsLockStateView avatarComponentsLockStateView = ViewBindings.findChildViewById(rootView, id);
      if (avatarComponentsLockStateView == null) {
        break missingId;
      }

      id = R.id.collapsed_arrow_button;
      ImageView collapsedArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (collapsedArrowButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text_container_view;
      LinearLayout subtitleTextContainerView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextContainerView == null) {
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

      return new AvatarComponentsDetailDialogBinding((ConstraintLayout) rootView,
          avatarComponentsLockStateView, collapsedArrowButton, subtitleTextContainerView,
          subtitleTextView, titleTextView);
    }
    // Resolving the name, for example com.talribex.community:id/title_text_view when only the
    // title is absent, makes the exception message readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
