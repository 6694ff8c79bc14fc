/*
 * Holds typed references to the twelve required child views of the layout
 * R.layout.domo_im_friend_profile_activity and to its ConstraintLayout root. Among these views are
 * three ModSettingsSwitchItemView switches, a NextCell, a toolbar, and several text and image
 * views. Inflation, with optional attachment to a parent, leads to bind, which finds each child by
 * id in a fixed sequence. The binding is built only once all twelve are present; otherwise bind
 * throws with the first absent id's resource name. Instances carry no other state.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.mod.ModSettingsSwitchItemView;
import com.talribex.uikit.next.NextCell;

public final class DomoImFriendProfileActivityBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; a root of any other type fails that
   * cast with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * blacklistCell, chatMessageFreeCell and stickyChatCell share the type ModSettingsSwitchItemView
   * but come from three distinct ids. Swapping those ids in the layout would swap which field each
   * view lands in, with no error.
   */
  @NonNull
  public final ModSettingsSwitchItemView blacklistCell;

  @NonNull
  public final ModSettingsSwitchItemView chatMessageFreeCell;

  @NonNull
  public final LinearLayout chatSettingsContainerView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final NextCell reportCell;

  @NonNull
  public final ModSettingsSwitchItemView stickyChatCell;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ImageView userIconImageView;

  @NonNull
  public final TextView userIdTextView;

  @NonNull
  public final ConstraintLayout userInfoContainerView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final LinearLayout userSettingsContainerView;

  /**
   * Private; only bind calls it, and only with views it has already checked for null.
   */
  private DomoImFriendProfileActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ModSettingsSwitchItemView blacklistCell,
      @NonNull ModSettingsSwitchItemView chatMessageFreeCell,
      @NonNull LinearLayout chatSettingsContainerView, @NonNull TextView deleteButton,
      @NonNull NextCell reportCell, @NonNull ModSettingsSwitchItemView stickyChatCell,
      @NonNull Toolbar toolBar, @NonNull ImageView userIconImageView,
      @NonNull TextView userIdTextView, @NonNull ConstraintLayout userInfoContainerView,
      @NonNull TextView userNameTextView, @NonNull LinearLayout userSettingsContainerView) {
    this.rootView = rootView;
    this.blacklistCell = blacklistCell;
    this.chatMessageFreeCell = chatMessageFreeCell;
    this.chatSettingsContainerView = chatSettingsContainerView;
    this.deleteButton = deleteButton;
    this.reportCell = reportCell;
    this.stickyChatCell = stickyChatCell;
    this.toolBar = toolBar;
    this.userIconImageView = userIconImageView;
    this.userIdTextView = userIdTextView;
    this.userInfoContainerView = userInfoContainerView;
    this.userNameTextView = userNameTextView;
    this.userSettingsContainerView = userSettingsContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoImFriendProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false in every case, so a non-null parent supplies only layout
   * params. Attaching is a separate addView call, which requires a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static DomoImFriendProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.domo_im_friend_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so lookups start from the layout's own
    // root.
    return bind(root);
  }

  @NonNull
  public static DomoImFriendProfileActivityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // findChildViewById searches only beneath rootView and returns null when rootView is not a
    // ViewGroup. For such a root, the failure names blacklist_cell, the first id tried.
    missingId: {
      id = R.id.blacklist_cell;
      ModSettingsSwitchItemView blacklistCell = ViewBindings.findChildViewById(rootView, id);
      if (blacklistCell == null) {
        break missingId;
      }

      id = R.id.chat_message_free_cell;
      ModSettingsSwitchItemView chatMessageFreeCell = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageFreeCell == null) {
        break missingId;
      }

      id = R.id.chat_settings_container_view;
      LinearLayout chatSettingsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingsContainerView == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.report_cell;
      // A view with this id that is not a NextCell raises ClassCastException on this assignment
      // instead of the missing-view error.
      NextCell reportCell = ViewBindings.findChildViewById(rootView, id);
      if (reportCell == null) {
        break missingId;
      }

      id = R.id.sticky_chat_cell;
      ModSettingsSwitchItemView stickyChatCell = ViewBindings.findChildViewById(rootView, id);
      if (stickyChatCell == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.user_icon_image_view;
      ImageView userIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (userIconImageView == null) {
        break missingId;
      }

      id = R.id.user_id_text_view;
      TextView userIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (userIdTextView == null) {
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

      id = R.id.user_settings_container_view;
      LinearLayout userSettingsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (userSettingsContainerView == null) {
        break missingId;
      }

      return new DomoImFriendProfileActivityBinding((ConstraintLayout) rootView, blacklistCell,
          chatMessageFreeCell, chatSettingsContainerView, deleteButton, reportCell, stickyChatCell,
          toolBar, userIconImageView, userIdTextView, userInfoContainerView, userNameTextView,
          userSettingsContainerView);
    }
    // Example: if blacklist_cell through tool_bar are found but user_icon_image_view is not, id
    // still holds R.id.user_icon_image_view. The thrown message then ends with its resource name
    // in package:id/entry form, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
