/*
 * Binds the user_detail_header_view layout into a parent container and collects fifteen typed
 * references to views inside it. Unlike the other bindings in this package, inflate takes a
 * required parent and then binds that parent itself, so the root of the resulting binding is the
 * container the layout was added to. bind checks each id under that root in turn and throws,
 * naming the first one not found; the constructor only stores what bind found.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.common.DomoExpandableTextView;
import com.talribex.community.communityDetail.CommunityActionButton;
import com.talribex.community.userDetail.UserSummaryItemView;

public final class UserDetailHeaderViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view was passed to bind, with no cast
   * applied: the parent given to inflate, or any view passed to bind directly.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout avatarButton;

  @NonNull
  public final ImageView avatarButtonIconImageView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final RelativeLayout containerL;

  @NonNull
  public final ConstraintLayout containerLl;

  @NonNull
  public final TextView editInformationButton;

  @NonNull
  public final DomoExpandableTextView expandableTextView;

  @NonNull
  public final CommunityActionButton followButton;

  /**
   * joinedDateItemView and moItemView share the UserSummaryItemView type and are told apart only
   * by their ids.
   */
  @NonNull
  public final UserSummaryItemView joinedDateItemView;

  @NonNull
  public final UserSummaryItemView moItemView;

  @NonNull
  public final FrameLayout sendMessageButton;

  @NonNull
  public final View separatorView;

  @NonNull
  public final RelativeLayout userDetailInfoView;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView vipIconView;

  /**
   * Private, so bind is the only path that builds an instance, and it passes each view in only
   * after checking that it is non-null.
   */
  private UserDetailHeaderViewBinding(@NonNull View rootView, @NonNull FrameLayout avatarButton,
      @NonNull ImageView avatarButtonIconImageView, @NonNull ImageView avatarImageView,
      @NonNull RelativeLayout containerL, @NonNull ConstraintLayout containerLl,
      @NonNull TextView editInformationButton,
      @NonNull DomoExpandableTextView expandableTextView,
      @NonNull CommunityActionButton followButton,
      @NonNull UserSummaryItemView joinedDateItemView, @NonNull UserSummaryItemView moItemView,
      @NonNull FrameLayout sendMessageButton, @NonNull View separatorView,
      @NonNull RelativeLayout userDetailInfoView, @NonNull TextView userName,
      @NonNull ImageView vipIconView) {
    this.rootView = rootView;
    this.avatarButton = avatarButton;
    this.avatarButtonIconImageView = avatarButtonIconImageView;
    this.avatarImageView = avatarImageView;
    this.containerL = containerL;
    this.containerLl = containerLl;
    this.editInformationButton = editInformationButton;
    this.expandableTextView = expandableTextView;
    this.followButton = followButton;
    this.joinedDateItemView = joinedDateItemView;
    this.moItemView = moItemView;
    this.sendMessageButton = sendMessageButton;
    this.separatorView = separatorView;
    this.userDetailInfoView = userDetailInfoView;
    this.userName = userName;
    this.vipIconView = vipIconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check exists because @NonNull is not enforced at runtime; a null parent fails
    // here with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this two-argument inflate attaches the inflated content to
    // parent; its return value is not used.
    inflater.inflate(R.layout.user_detail_header_view, parent);
    // Binding parent means the lookups cover everything under parent, not only the views just
    // added.
    return bind(parent);
  }

  @NonNull
  public static UserDetailHeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Breaking out of this labeled block jumps past the return, leaving id set to the lookup that
    // came back null.
    missingId: {
      id = R.id.avatar_button;
      FrameLayout avatarButton = ViewBindings.findChildViewById(rootView, id);
      if (avatarButton == null) {
        break missingId;
      }

      id = R.id.avatar_button_icon_image_view;
      ImageView avatarButtonIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarButtonIconImageView == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.container_l;
      RelativeLayout containerL = ViewBindings.findChildViewById(rootView, id);
      if (containerL == null) {
        break missingId;
      }

      id = R.id.container_ll;
      ConstraintLayout containerLl = ViewBindings.findChildViewById(rootView, id);
      if (containerLl == null) {
        break missingId;
      }

      id = R.id.edit_information_button;
      TextView editInformationButton = ViewBindings.findChildViewById(rootView, id);
      if (editInformationButton == null) {
        break missingId;
      }

      id = R.id.expandable_text_view;
      // findChildViewById returns the type inferred from this variable, so a view with this id but
      // of another class fails with a ClassCastException at this assignment.
      DomoExpandableTextView expandableTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandableTextView == null) {
        break missingId;
      }

      id = R.id.follow_button;
      CommunityActionButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.joined_date_item_view;
      UserSummaryItemView joinedDateItemView = ViewBindings.findChildViewById(rootView, id);
      if (joinedDateItemView == null) {
        break missingId;
      }

      id = R.id.mo_item_view;
      UserSummaryItemView moItemView = ViewBindings.findChildViewById(rootView, id);
      if (moItemView == null) {
        break missingId;
      }

      id = R.id.send_message_button;
      FrameLayout sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.user_detail_info_view;
      RelativeLayout userDetailInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userDetailInfoView == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vip_icon_view;
      ImageView vipIconView = ViewBindings.findChildViewById(rootView, id);
      if (vipIconView == null) {
        break missingId;
      }

      // Reached only after all fifteen checks pass; rootView is stored without a cast.
      return new UserDetailHeaderViewBinding(rootView, avatarButton, avatarButtonIconImageView,
          avatarImageView, containerL, containerLl, editInformationButton, expandableTextView,
          followButton, joinedDateItemView, moItemView, sendMessageButton, separatorView,
          userDetailInfoView, userName, vipIconView);
    }
    // The numeric id becomes a resource name ending in ":id/user_name" when the name text view is
    // absent, and the exception message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
