/*
 * Binds the user summary dialog layout, exposing 27 child views as typed fields. These cover the
 * avatar and banner images, loading placeholders, the follow, message, invite and more controls,
 * identity and description text, and two UserSummaryItemView rows. inflate creates the tree and
 * hands its root to bind. bind resolves every child in the order the fields are declared and
 * builds the wrapper only if all are found; otherwise it throws an exception naming the first
 * missing id. Instances keep no state other than these references.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talribex.community.R;
import com.talribex.community.userDetail.UserSummaryItemView;

public final class UserSummaryDialogViewBinding implements ViewBinding {
  /**
   * The dialog's outermost view, returned by getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final ImageView avatarLoadingView;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout contentContainerView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout followAndSendMessageContainerView;

  /**
   * A LinearLayout rather than a button class, so only LinearLayout and View methods apply; the
   * layout must use this class under follow_button or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout followButton;

  @NonNull
  public final ImageView followImageView;

  @NonNull
  public final TextView followTextView;

  /**
   * A TextView, unlike followButton and sendMessageButton, which are LinearLayouts; changing the
   * view class in the layout requires changing this type as well.
   */
  @NonNull
  public final TextView inviteButton;

  @NonNull
  public final FrameLayout inviteButtonContainerView;

  @NonNull
  public final UserSummaryItemView joinedDateItemView;

  /**
   * Holds the shimmer container; bind only finds it and does not start or stop any animation.
   */
  @NonNull
  public final ShimmerFrameLayout loadingView;

  @NonNull
  public final UserSummaryItemView moItemView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final LinearLayout sendMessageButton;

  @NonNull
  public final TextView statusExpireAtTextView;

  @NonNull
  public final ConstraintLayout summaryContainerView;

  @NonNull
  public final LinearLayout tipsInvitedContainerView;

  @NonNull
  public final LinearLayout userIdContainerView;

  @NonNull
  public final TextView userIdTextView;

  @NonNull
  public final ImageView userSummaryArrow;

  @NonNull
  public final ConstraintLayout usernameContainerView;

  @NonNull
  public final TextView usernameTextView;

  @NonNull
  public final ImageView vipIconImageView;

  @NonNull
  public final TextView waitingForAgreeTextView;

  /**
   * Takes the root plus 27 children in declaration order. Every argument is positional and many
   * share a type, so reordering parameters without matching the call in bind would silently swap
   * views of the same class, such as the many ImageViews.
   */
  private UserSummaryDialogViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull ImageView avatarLoadingView,
      @NonNull ImageView bannerImageView, @NonNull ImageView closeButton,
      @NonNull ConstraintLayout contentContainerView, @NonNull TextView descriptionTextView,
      @NonNull LinearLayout followAndSendMessageContainerView, @NonNull LinearLayout followButton,
      @NonNull ImageView followImageView, @NonNull TextView followTextView,
      @NonNull TextView inviteButton, @NonNull FrameLayout inviteButtonContainerView,
      @NonNull UserSummaryItemView joinedDateItemView, @NonNull ShimmerFrameLayout loadingView,
      @NonNull UserSummaryItemView moItemView, @NonNull ImageView moreButton,
      @NonNull LinearLayout sendMessageButton, @NonNull TextView statusExpireAtTextView,
      @NonNull ConstraintLayout summaryContainerView,
      @NonNull LinearLayout tipsInvitedContainerView, @NonNull LinearLayout userIdContainerView,
      @NonNull TextView userIdTextView, @NonNull ImageView userSummaryArrow,
      @NonNull ConstraintLayout usernameContainerView, @NonNull TextView usernameTextView,
      @NonNull ImageView vipIconImageView, @NonNull TextView waitingForAgreeTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.avatarLoadingView = avatarLoadingView;
    this.bannerImageView = bannerImageView;
    this.closeButton = closeButton;
    this.contentContainerView = contentContainerView;
    this.descriptionTextView = descriptionTextView;
    this.followAndSendMessageContainerView = followAndSendMessageContainerView;
    this.followButton = followButton;
    this.followImageView = followImageView;
    this.followTextView = followTextView;
    this.inviteButton = inviteButton;
    this.inviteButtonContainerView = inviteButtonContainerView;
    this.joinedDateItemView = joinedDateItemView;
    this.loadingView = loadingView;
    this.moItemView = moItemView;
    this.moreButton = moreButton;
    this.sendMessageButton = sendMessageButton;
    this.statusExpireAtTextView = statusExpireAtTextView;
    this.summaryContainerView = summaryContainerView;
    this.tipsInvitedContainerView = tipsInvitedContainerView;
    this.userIdContainerView = userIdContainerView;
    this.userIdTextView = userIdTextView;
    this.userSummaryArrow = userSummaryArrow;
    this.usernameContainerView = usernameContainerView;
    this.usernameTextView = usernameTextView;
    this.vipIconImageView = vipIconImageView;
    this.waitingForAgreeTextView = waitingForAgreeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, the inflated dialog root, typed more
    // narrowly than the interface's View.
    return rootView;
  }

  @NonNull
  public static UserSummaryDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from the XML are not applied to
    // any container; the dialog host must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSummaryDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater, so root is always the dialog
    // layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.user_summary_dialog_view, parent, false);
    // With a null parent this throws NullPointerException, so callers that attach must supply a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSummaryDialogViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avatar_image_view;
      // Lookups run in field order, so when several views are absent only the earliest one, such
      // as avatar_image_view, is reported; the rest are skipped entirely.
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.avatar_loading_view;
      ImageView avatarLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (avatarLoadingView == null) {
        break missingId;
      }

      id = R.id.banner_image_view;
      ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_container_view;
      ConstraintLayout contentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (contentContainerView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.follow_and_send_message_container_view;
      // Each lookup searches the subtree under each child of rootView, so a view nested inside a
      // container such as this one is still found directly by its id.
      LinearLayout followAndSendMessageContainerView = ViewBindings.findChildViewById(rootView, id);
      if (followAndSendMessageContainerView == null) {
        break missingId;
      }

      id = R.id.follow_button;
      LinearLayout followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.follow_image_view;
      ImageView followImageView = ViewBindings.findChildViewById(rootView, id);
      if (followImageView == null) {
        break missingId;
      }

      id = R.id.follow_text_view;
      TextView followTextView = ViewBindings.findChildViewById(rootView, id);
      if (followTextView == null) {
        break missingId;
      }

      id = R.id.invite_button;
      TextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.invite_button_container_view;
      FrameLayout inviteButtonContainerView = ViewBindings.findChildViewById(rootView, id);
      if (inviteButtonContainerView == null) {
        break missingId;
      }

      id = R.id.joined_date_item_view;
      // UserSummaryItemView is the app's own type; if the layout declares a different class under
      // this id, the implicit cast on assignment throws ClassCastException instead of reaching the
      // missing-view path.
      UserSummaryItemView joinedDateItemView = ViewBindings.findChildViewById(rootView, id);
      if (joinedDateItemView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ShimmerFrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mo_item_view;
      // A second UserSummaryItemView lookup; the same class rule as for joinedDateItemView
      // applies.
      UserSummaryItemView moItemView = ViewBindings.findChildViewById(rootView, id);
      if (moItemView == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.send_message_button;
      // Like followButton, this id must resolve to a LinearLayout; any other view class under
      // send_message_button would fail the implicit cast.
      LinearLayout sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.status_expire_at_text_view;
      TextView statusExpireAtTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusExpireAtTextView == null) {
        break missingId;
      }

      id = R.id.summary_container_view;
      ConstraintLayout summaryContainerView = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainerView == null) {
        break missingId;
      }

      id = R.id.tips_invited_container_view;
      LinearLayout tipsInvitedContainerView = ViewBindings.findChildViewById(rootView, id);
      if (tipsInvitedContainerView == null) {
        break missingId;
      }

      id = R.id.user_id_container_view;
      LinearLayout userIdContainerView = ViewBindings.findChildViewById(rootView, id);
      if (userIdContainerView == null) {
        break missingId;
      }

      id = R.id.user_id_text_view;
      TextView userIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (userIdTextView == null) {
        break missingId;
      }

      id = R.id.user_summary_arrow;
      ImageView userSummaryArrow = ViewBindings.findChildViewById(rootView, id);
      if (userSummaryArrow == null) {
        break missingId;
      }

      id = R.id.username_container_view;
      ConstraintLayout usernameContainerView = ViewBindings.findChildViewById(rootView, id);
      if (usernameContainerView == null) {
        break missingId;
      }

      id = R.id.username_text_view;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      id = R.id.vip_icon_image_view;
      ImageView vipIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipIconImageView == null) {
        break missingId;
      }

      id = R.id.waiting_for_agree_text_view;
      TextView waitingForAgreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (waitingForAgreeTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; a different root
      // class throws ClassCastException here after all 27 lookups have succeeded.
      return new UserSummaryDialogViewBinding((ConstraintLayout) rootView, avatarImageView,
          avatarLoadingView, bannerImageView, closeButton, contentContainerView, descriptionTextView,
          followAndSendMessageContainerView, followButton, followImageView, followTextView,
          inviteButton, inviteButtonContainerView, joinedDateItemView, loadingView, moItemView,
          moreButton, sendMessageButton, statusExpireAtTextView, summaryContainerView,
          tipsInvitedContainerView, userIdContainerView, userIdTextView, userSummaryArrow,
          usernameContainerView, usernameTextView, vipIconImageView, waitingForAgreeTextView);
    }
    // Example: a layout missing only vip_icon_image_view passes the first 25 lookups, reaches here
    // with id set to R.id.vip_icon_image_view, and skips the check for
    // waiting_for_agree_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the name form returned by getResourceName, made of package, type and entry
    // name, rather than the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
