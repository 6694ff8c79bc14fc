/*
 * Binds the subdomos_collection_search_item_view layout, whose ConstraintLayout root holds seven
 * required children, and exposes them as public final fields. Both inflate overloads end in bind.
 * bind looks up each child by id in a fixed order, then either builds the binding or throws,
 * naming the first id it could not find. Instances are created only through bind, so each field is
 * set once and is non-null after construction.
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
import com.talribex.community.communityDetail.CommunityActionButton;
import com.talribex.uikit.RoundImageView;

public final class SubdomosCollectionSearchItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final RoundImageView iconImageView;

  @NonNull
  public final CommunityActionButton joinActionButton;

  @NonNull
  public final TextView memberCountText;

  @NonNull
  public final TextView membersTextView;

  @NonNull
  public final TextView torratixNameText;

  /**
   * Private, so the only way in is bind, which has already checked that every argument was found.
   */
  private SubdomosCollectionSearchItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerImageView, @NonNull TextView descriptionTextView,
      @NonNull RoundImageView iconImageView, @NonNull CommunityActionButton joinActionButton,
      @NonNull TextView memberCountText, @NonNull TextView membersTextView,
      @NonNull TextView torratixNameText) {
    this.rootView = rootView;
    this.bannerImageView = bannerImageView;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.joinActionButton = joinActionButton;
    this.memberCountText = memberCountText;
    this.membersTextView = membersTextView;
    this.torratixNameText = torratixNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubdomosCollectionSearchItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubdomosCollectionSearchItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than the parent, which bind needs. Attaching is done separately below.
    View root = inflater.inflate(R.layout.subdomos_collection_search_item_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubdomosCollectionSearchItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first missing
    // view. For example, if banner_image_view is found but description_text_view is not, the block
    // exits with id equal to R.id.description_text_view, and the message names that id.
    missingId: {
      id = R.id.banner_image_view;
      ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      RoundImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.join_action_button;
      // findChildViewById's result is cast to the assigned type. A view with this id that is not a
      // CommunityActionButton therefore fails with a ClassCastException rather than a null.
      CommunityActionButton joinActionButton = ViewBindings.findChildViewById(rootView, id);
      if (joinActionButton == null) {
        break missingId;
      }

      id = R.id.member_count_text;
      TextView memberCountText = ViewBindings.findChildViewById(rootView, id);
      if (memberCountText == null) {
        break missingId;
      }

      id = R.id.members_text_view;
      TextView membersTextView = ViewBindings.findChildViewById(rootView, id);
      if (membersTextView == null) {
        break missingId;
      }

      id = R.id.torratix_name_text;
      TextView torratixNameText = ViewBindings.findChildViewById(rootView, id);
      if (torratixNameText == null) {
        break missingId;
      }

      return new SubdomosCollectionSearchItemViewBinding((ConstraintLayout) rootView, bannerImageView,
          descriptionTextView, iconImageView, joinActionButton, memberCountText, membersTextView,
          torratixNameText);
    }
    // Reached only by a break. getResourceName turns the numeric id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
