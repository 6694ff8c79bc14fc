/*
 * Binds the torratix_join_invite_dialog view tree to typed fields for the collapse arrow,
 * illustration, invite button, subtitle and title. The inflate overloads produce the root view and
 * delegate to bind. bind finds each child by id in declaration order and either builds a binding
 * that never changes or throws a NullPointerException naming the first absent id. Instances share
 * no state; each bind call yields a new object.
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

/**
 * Typed handles for torratix_join_invite_dialog. All five child fields are non-null, because bind
 * throws instead of building a partial binding.
 */
public final class TorratixJoinInviteDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collapsedArrowButton;

  @NonNull
  public final ImageView illustrationImageView;

  /**
   * Declared as a LinearLayout, so the view carrying invite_button in the layout must be one. Any
   * other class makes the typed lookup in bind fail with a ClassCastException.
   */
  @NonNull
  public final LinearLayout inviteButton;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private TorratixJoinInviteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView collapsedArrowButton, @NonNull ImageView illustrationImageView,
      @NonNull LinearLayout inviteButton, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.collapsedArrowButton = collapsedArrowButton;
    this.illustrationImageView = illustrationImageView;
    this.inviteButton = inviteButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixJoinInviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixJoinInviteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind, while parent still
    // supplies layout params. The manual addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.torratix_join_invite_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixJoinInviteDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.collapsed_arrow_button;
      ImageView collapsedArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (collapsedArrowButton == null) {
        break missingId;
      }

      id = R.id.illustration_image_view;
      ImageView illustrationImageView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationImageView == null) {
        break missingId;
      }

      id = R.id.invite_button;
      LinearLayout inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      // subtitle_text_view and title_text_view are ids that torratix_item also uses. The lookup is
      // scoped to rootView, so only this dialog's views are found.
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

      return new TorratixJoinInviteDialogBinding((ConstraintLayout) rootView, collapsedArrowButton,
          illustrationImageView, inviteButton, subtitleTextView, titleTextView);
    }
    // For example, if collapsed_arrow_button is absent, the first check breaks at once and no
    // later lookup runs. The message then names only that id, even if other views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
