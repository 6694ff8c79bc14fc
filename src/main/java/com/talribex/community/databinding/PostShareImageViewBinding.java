/*
 * Binds the post_share_image_view layout, a ConstraintLayout root, to nine typed child references,
 * among them a RoundImageView and a PostShareImageUserInfoView. inflate builds the tree from the
 * layout resource and hands its root to bind. bind resolves the ids in field order and builds the
 * binding only when every lookup succeeds. The first missing id ends the lookups and is reported
 * by resource name in a NullPointerException.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.share.PostShareImageUserInfoView;
import com.talribex.uikit.RoundImageView;

public final class PostShareImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cardContainerView;

  @NonNull
  public final FrameLayout contentContainerView;

  @NonNull
  public final ImageView qrCodeImageView;

  /**
   * Typed as RoundImageView, so the view under torratix_icon_image_view must be that class for
   * bind to succeed.
   */
  @NonNull
  public final RoundImageView torratixIconImageView;

  @NonNull
  public final ConstraintLayout torratixInfoContainerView;

  @NonNull
  public final TextView torratixNameTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView topicTextView;

  /**
   * bind only finds this view by its id; any children it has are not looked up by this binding.
   */
  @NonNull
  public final PostShareImageUserInfoView userInfoView;

  private PostShareImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardContainerView, @NonNull FrameLayout contentContainerView,
      @NonNull ImageView qrCodeImageView, @NonNull RoundImageView torratixIconImageView,
      @NonNull ConstraintLayout torratixInfoContainerView,
      @NonNull TextView torratixNameTextView, @NonNull TextView titleTextView,
      @NonNull TextView topicTextView, @NonNull PostShareImageUserInfoView userInfoView) {
    this.rootView = rootView;
    this.cardContainerView = cardContainerView;
    this.contentContainerView = contentContainerView;
    this.qrCodeImageView = qrCodeImageView;
    this.torratixIconImageView = torratixIconImageView;
    this.torratixInfoContainerView = torratixInfoContainerView;
    this.torratixNameTextView = torratixNameTextView;
    this.titleTextView = titleTextView;
    this.topicTextView = topicTextView;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostShareImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no parent-derived layout params until a caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostShareImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the layout params. Passing false keeps the return
    // value the layout root that bind needs, since true would return the parent instead.
    View root = inflater.inflate(R.layout.post_share_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostShareImageViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on failure so the first missing view id is reported.
    int id;
    // Each failed lookup breaks out with id still set. For example, if qr_code_image_view is
    // absent, the two container lookups pass, the six later ones never run, and the message names
    // qr_code_image_view.
    missingId: {
      id = R.id.card_container_view;
      LinearLayout cardContainerView = ViewBindings.findChildViewById(rootView, id);
      if (cardContainerView == null) {
        break missingId;
      }

      id = R.id.content_container_view;
      FrameLayout contentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (contentContainerView == null) {
        break missingId;
      }

      id = R.id.qr_code_image_view;
      ImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      id = R.id.torratix_icon_image_view;
      // The generic lookup is cast to RoundImageView on assignment, so a view of another class at
      // this id throws ClassCastException instead of breaking out.
      RoundImageView torratixIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (torratixIconImageView == null) {
        break missingId;
      }

      id = R.id.torratix_info_container_view;
      ConstraintLayout torratixInfoContainerView = ViewBindings.findChildViewById(rootView, id);
      if (torratixInfoContainerView == null) {
        break missingId;
      }

      id = R.id.torratix_name_text_view;
      TextView torratixNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (torratixNameTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topic_text_view;
      TextView topicTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicTextView == null) {
        break missingId;
      }

      id = R.id.user_info_view;
      PostShareImageUserInfoView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new PostShareImageViewBinding((ConstraintLayout) rootView, cardContainerView,
          contentContainerView, qrCodeImageView, torratixIconImageView, torratixInfoContainerView,
          torratixNameTextView, titleTextView, topicTextView, userInfoView);
    }
    // getResourceName maps the failed id to its package:id/entry name, keeping the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
