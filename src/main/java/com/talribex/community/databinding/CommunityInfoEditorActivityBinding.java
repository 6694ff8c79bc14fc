/*
 * Binds the community info editor layout to typed fields, so callers reach its twelve child views
 * without looking them up again. Both inflate methods build the tree from
 * R.layout.community_info_editor_activity and pass it to bind. bind finds every view by id before
 * it calls the private constructor, so an instance only exists once all of them are present.
 * getRoot hands back the RelativeLayout that bind was given.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.createcommunity.DomoCountingEditTextView;
import com.talribex.community.custom.AlphaTextView;
import com.talribex.community.infoeditor.EditBannerView;
import com.talribex.uikit.RoundImageView;
import com.talribex.uikit.next.NextCell;

public final class CommunityInfoEditorActivityBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout, so it is the top of the inflated tree
   * rather than a child found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView avatarImageView;

  @NonNull
  public final ConstraintLayout avatarImageViewContainer;

  @NonNull
  public final TextView cellCommunityName;

  @NonNull
  public final LinearLayout cellContainer;

  @NonNull
  public final NextCell cellMemberNickname;

  @NonNull
  public final NextCell cellModeratorNickname;

  @NonNull
  public final TextView communityNameTextView;

  @NonNull
  public final EditBannerView editBannerView;

  @NonNull
  public final DomoCountingEditTextView editTextView;

  @NonNull
  public final AlphaTextView saveButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way in; by the time it runs, bind has already null-checked each
   * child argument.
   */
  private CommunityInfoEditorActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView avatarImageView,
      @NonNull ConstraintLayout avatarImageViewContainer, @NonNull TextView cellCommunityName,
      @NonNull LinearLayout cellContainer, @NonNull NextCell cellMemberNickname,
      @NonNull NextCell cellModeratorNickname, @NonNull TextView communityNameTextView,
      @NonNull EditBannerView editBannerView, @NonNull DomoCountingEditTextView editTextView,
      @NonNull AlphaTextView saveButton, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.avatarImageViewContainer = avatarImageViewContainer;
    this.cellCommunityName = cellCommunityName;
    this.cellContainer = cellContainer;
    this.cellMemberNickname = cellMemberNickname;
    this.cellModeratorNickname = cellModeratorNickname;
    this.communityNameTextView = communityNameTextView;
    this.editBannerView = editBannerView;
    this.editTextView = editTextView;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same object that bind received, narrowed to RelativeLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityInfoEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root element's layout_ attributes, because there
    // is no container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityInfoEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the parent only supplies layout
    // params and the view is added by hand just below. A true attachToParent with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.community_info_editor_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityInfoEditorActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, so the
    // throw below names it. When every lookup succeeds, the return inside the block leaves the
    // method. Lookups run in the order written, so if both save_button and toolbar are missing,
    // only save_button is reported.
    missingId: {
      id = R.id.avatar_image_view;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id. A view that has the id but a different class fails the assignment with a
      // ClassCastException instead.
      RoundImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.avatar_image_view_container;
      ConstraintLayout avatarImageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageViewContainer == null) {
        break missingId;
      }

      id = R.id.cell_community_name;
      TextView cellCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (cellCommunityName == null) {
        break missingId;
      }

      id = R.id.cell_container;
      LinearLayout cellContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellContainer == null) {
        break missingId;
      }

      id = R.id.cell_member_nickname;
      NextCell cellMemberNickname = ViewBindings.findChildViewById(rootView, id);
      if (cellMemberNickname == null) {
        break missingId;
      }

      id = R.id.cell_moderator_nickname;
      NextCell cellModeratorNickname = ViewBindings.findChildViewById(rootView, id);
      if (cellModeratorNickname == null) {
        break missingId;
      }

      id = R.id.community_name_text_view;
      TextView communityNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (communityNameTextView == null) {
        break missingId;
      }

      id = R.id.edit_banner_view;
      EditBannerView editBannerView = ViewBindings.findChildViewById(rootView, id);
      if (editBannerView == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      DomoCountingEditTextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.save_button;
      AlphaTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws a ClassCastException, but only after
      // all twelve lookups have passed.
      return new CommunityInfoEditorActivityBinding((RelativeLayout) rootView, avatarImageView,
          avatarImageViewContainer, cellCommunityName, cellContainer, cellMemberNickname,
          cellModeratorNickname, communityNameTextView, editBannerView, editTextView, saveButton,
          scrollView, toolbar);
    }
    // getResourceName gives the full package:type/entry form, for example
    // com.talribex.community:id/toolbar, rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
