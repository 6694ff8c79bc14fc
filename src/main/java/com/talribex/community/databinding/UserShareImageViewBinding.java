/*
 * Binds the share-image card layout, giving typed references to its avatar, card container,
 * username, joined and days labels, mo views and QR code image. The static inflate path creates
 * the view tree and funnels into bind. bind resolves nine required children in a fixed order and
 * builds the wrapper only when each is present; the first absent one aborts with an exception
 * naming it. Instances hold only these references to one view tree.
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

public final class UserShareImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as DomoAvatarView, so a layout that uses a different class under avatar_view fails with
   * ClassCastException during bind rather than the missing-view exception.
   */
  @NonNull
  public final DomoAvatarView avatarView;

  @NonNull
  public final LinearLayout cardContainerView;

  @NonNull
  public final TextView daysTextView;

  @NonNull
  public final TextView joinedTextView;

  @NonNull
  public final ImageView moIconImageView;

  @NonNull
  public final TextView moTextView;

  @NonNull
  public final TextView moValueTextView;

  @NonNull
  public final ImageView qrCodeImageView;

  @NonNull
  public final TextView usernameTextView;

  /**
   * Private: instances come only from bind, which passes the root first and then the children in
   * lookup order.
   */
  private UserShareImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DomoAvatarView avatarView, @NonNull LinearLayout cardContainerView,
      @NonNull TextView daysTextView, @NonNull TextView joinedTextView,
      @NonNull ImageView moIconImageView, @NonNull TextView moTextView,
      @NonNull TextView moValueTextView, @NonNull ImageView qrCodeImageView,
      @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.cardContainerView = cardContainerView;
    this.daysTextView = daysTextView;
    this.joinedTextView = joinedTextView;
    this.moIconImageView = moIconImageView;
    this.moTextView = moTextView;
    this.moValueTextView = moValueTextView;
    this.qrCodeImageView = qrCodeImageView;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserShareImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree whose root has no parent-derived layout parameters; add getRoot() to
    // a container to display it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserShareImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is always this
    // layout's root and can be given straight to bind.
    View root = inflater.inflate(R.layout.user_share_image_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; with parent null and attachToParent true, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserShareImageViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avatar_view;
      DomoAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.card_container_view;
      LinearLayout cardContainerView = ViewBindings.findChildViewById(rootView, id);
      if (cardContainerView == null) {
        break missingId;
      }

      id = R.id.days_text_view;
      TextView daysTextView = ViewBindings.findChildViewById(rootView, id);
      if (daysTextView == null) {
        break missingId;
      }

      id = R.id.joined_text_view;
      TextView joinedTextView = ViewBindings.findChildViewById(rootView, id);
      if (joinedTextView == null) {
        break missingId;
      }

      id = R.id.mo_icon_image_view;
      ImageView moIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (moIconImageView == null) {
        break missingId;
      }

      id = R.id.mo_text_view;
      TextView moTextView = ViewBindings.findChildViewById(rootView, id);
      if (moTextView == null) {
        break missingId;
      }

      id = R.id.mo_value_text_view;
      TextView moValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (moValueTextView == null) {
        break missingId;
      }

      id = R.id.qr_code_image_view;
      ImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      id = R.id.username_text_view;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root class
      // throws ClassCastException here.
      return new UserShareImageViewBinding((ConstraintLayout) rootView, avatarView, cardContainerView,
          daysTextView, joinedTextView, moIconImageView, moTextView, moValueTextView,
          qrCodeImageView, usernameTextView);
    }
    // Example: if mo_icon_image_view is missing, the four earlier lookups succeed, id is left at
    // R.id.mo_icon_image_view, and the remaining four views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
