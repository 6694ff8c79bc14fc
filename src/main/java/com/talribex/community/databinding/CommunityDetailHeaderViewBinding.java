/*
 * Binds the community-detail header layout into a caller-supplied container. inflate attaches the
 * layout's views to parent and binds parent itself, so getRoot returns that container rather than
 * a new view. bind then resolves six children: an action button, a name text view, a member-count
 * text view, an info container, an expandable description and a round icon. Because bind accepts
 * any View without a cast, the only rule on the root is that it contains all six IDs.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.common.DomoExpandableTextView;
import com.talribex.community.communityDetail.CommunityActionButton;
import com.talribex.uikit.RoundImageView;

public final class CommunityDetailHeaderViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever container the layout was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CommunityActionButton actionButton;

  @NonNull
  public final TextView communityNameTextView;

  @NonNull
  public final ConstraintLayout detailInfoView;

  @NonNull
  public final DomoExpandableTextView expandableTextView;

  @NonNull
  public final RoundImageView iconImageView;

  @NonNull
  public final TextView membersCountTextView;

  private CommunityDetailHeaderViewBinding(@NonNull View rootView,
      @NonNull CommunityActionButton actionButton, @NonNull TextView communityNameTextView,
      @NonNull ConstraintLayout detailInfoView, @NonNull DomoExpandableTextView expandableTextView,
      @NonNull RoundImageView iconImageView, @NonNull TextView membersCountTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.communityNameTextView = communityNameTextView;
    this.detailInfoView = detailInfoView;
    this.expandableTextView = expandableTextView;
    this.iconImageView = iconImageView;
    this.membersCountTextView = membersCountTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is always attached to it and it becomes the bound
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the new views to parent at once, and the returned
    // view is ignored. Calling this twice on the same parent adds a second set of children, and
    // bind then picks up the first set's views.
    inflater.inflate(R.layout.community_detail_header_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CommunityDetailHeaderViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.action_button;
      CommunityActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.community_name_text_view;
      TextView communityNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (communityNameTextView == null) {
        break missingId;
      }

      id = R.id.detail_info_view;
      ConstraintLayout detailInfoView = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoView == null) {
        break missingId;
      }

      id = R.id.expandable_text_view;
      DomoExpandableTextView expandableTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandableTextView == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      RoundImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.members_count_text_view;
      TextView membersCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (membersCountTextView == null) {
        break missingId;
      }

      // Unlike the layouts with a typed root, no cast is applied to rootView here.
      return new CommunityDetailHeaderViewBinding(rootView, actionButton, communityNameTextView,
          detailInfoView, expandableTextView, iconImageView, membersCountTextView);
    }
    // If expandable_text_view is missing, the three earlier lookups pass, id is
    // R.id.expandable_text_view, and icon_image_view and members_count_text_view are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
