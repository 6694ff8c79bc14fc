/*
 * Wraps one inflated avatar-component item layout and exposes ten of its named child views as
 * typed fields, so callers can reach them without repeated lookups. Both inflate overloads build
 * the view tree from R.layout.avatar_components_item_view_holder and hand its root to bind. bind
 * resolves every child by ID and only then runs the private constructor, so a finished binding
 * never holds a null view. A missing ID fails the whole bind with a NullPointerException rather
 * than returning a partial binding.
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

import cool.domo.avatar.DomoAvatarView;

public final class AvatarComponentsItemViewHolderBinding implements ViewBinding {
  /**
   * Root of the item layout and the value getRoot returns. bind casts the given view to
   * ConstraintLayout, so a root of any other type fails with ClassCastException before any binding
   * exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DomoAvatarView avatarView;

  @NonNull
  public final LinearLayout coinsAmountContainerView;

  @NonNull
  public final ImageView coinsAmountImageView;

  @NonNull
  public final TextView coinsAmountTextView;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final LinearLayout moAmountContainerView;

  @NonNull
  public final ImageView moAmountImageView;

  @NonNull
  public final TextView moAmountTextView;

  @NonNull
  public final View newUnlockRedDotView;

  @NonNull
  public final TextView statusTextView;

  private AvatarComponentsItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DomoAvatarView avatarView, @NonNull LinearLayout coinsAmountContainerView,
      @NonNull ImageView coinsAmountImageView, @NonNull TextView coinsAmountTextView,
      @NonNull ImageView lockImageView, @NonNull LinearLayout moAmountContainerView,
      @NonNull ImageView moAmountImageView, @NonNull TextView moAmountTextView,
      @NonNull View newUnlockRedDotView, @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.coinsAmountContainerView = coinsAmountContainerView;
    this.coinsAmountImageView = coinsAmountImageView;
    this.coinsAmountTextView = coinsAmountTextView;
    this.lockImageView = lockImageView;
    this.moAmountContainerView = moAmountContainerView;
    this.moAmountImageView = moAmountImageView;
    this.moAmountTextView = moAmountTextView;
    this.newUnlockRedDotView = newUnlockRedDotView;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarComponentsItemViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params derived from a parent and is not
    // attached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarComponentsItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so LayoutInflater can still build layout
    // params from it, while attaching is left to the explicit addView below. Passing
    // attachToParent as true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.avatar_components_item_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarComponentsItemViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still holding the ID that
    // failed, so the single error path after the block can name that view.
    missingId: {
      // Lookups run in this fixed order and stop at the first missing view, so any later views are
      // never checked.
      id = R.id.avatar_view;
      DomoAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.coins_amount_container_view;
      LinearLayout coinsAmountContainerView = ViewBindings.findChildViewById(rootView, id);
      if (coinsAmountContainerView == null) {
        break missingId;
      }

      id = R.id.coins_amount_image_view;
      ImageView coinsAmountImageView = ViewBindings.findChildViewById(rootView, id);
      if (coinsAmountImageView == null) {
        break missingId;
      }

      id = R.id.coins_amount_text_view;
      TextView coinsAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinsAmountTextView == null) {
        break missingId;
      }

      id = R.id.lock_image_view;
      ImageView lockImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView == null) {
        break missingId;
      }

      id = R.id.mo_amount_container_view;
      LinearLayout moAmountContainerView = ViewBindings.findChildViewById(rootView, id);
      if (moAmountContainerView == null) {
        break missingId;
      }

      id = R.id.mo_amount_image_view;
      ImageView moAmountImageView = ViewBindings.findChildViewById(rootView, id);
      if (moAmountImageView == null) {
        break missingId;
      }

      id = R.id.mo_amount_text_view;
      TextView moAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (moAmountTextView == null) {
        break missingId;
      }

      id = R.id.new_unlock_red_dot_view;
      View newUnlockRedDotView = ViewBindings.findChildViewById(rootView, id);
      if (newUnlockRedDotView == null) {
        break missingId;
      }

      id = R.id.status_text_view;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The cast assumes the layout's root is a
      // ConstraintLayout.
      return new AvatarComponentsItemViewHolderBinding((ConstraintLayout) rootView, avatarView,
          coinsAmountContainerView, coinsAmountImageView, coinsAmountTextView, lockImageView,
          moAmountContainerView, moAmountImageView, moAmountTextView, newUnlockRedDotView,
          statusTextView);
    }
    // For example, if lock_image_view is absent, id still equals R.id.lock_image_view when control
    // leaves the block. getResourceName then yields a name of the form package:id/lock_image_view,
    // and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
