/*
 * Binds the create_post_limits_activity layout: a LinearLayout root holding a Toolbar and two
 * container layouts. It also holds three ModSettingsSwitchItemView cells for article, image and
 * link posts, and three ModSettingsCheckableItemView cells for the everyone, member-only and
 * mod-only posting limits. The inflate overloads pass the inflated root to bind, which resolves
 * the nine children by id in declaration order and builds the binding only when all are present. A
 * missing child ends the lookup at once and throws a NullPointerException carrying that child's
 * resource name.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.mod.ModSettingsCheckableItemView;
import com.talribex.community.mod.ModSettingsSwitchItemView;

public final class CreatePostLimitsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final ModSettingsSwitchItemView articlePostCell;

  @NonNull
  public final ModSettingsSwitchItemView imagePostCell;

  @NonNull
  public final ModSettingsSwitchItemView linkPostCell;

  @NonNull
  public final ModSettingsCheckableItemView postLimitEveryoneCell;

  @NonNull
  public final ModSettingsCheckableItemView postLimitMemberOnlyCell;

  @NonNull
  public final ModSettingsCheckableItemView postLimitModOnlyCell;

  @NonNull
  public final LinearLayout postTypeContainerView;

  @NonNull
  public final LinearLayout postingLimitContainerView;

  /**
   * Private, so instances come only from bind after every view has been checked non-null. The
   * public fields can therefore be read without null checks.
   */
  private CreatePostLimitsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar actionBar, @NonNull ModSettingsSwitchItemView articlePostCell,
      @NonNull ModSettingsSwitchItemView imagePostCell,
      @NonNull ModSettingsSwitchItemView linkPostCell,
      @NonNull ModSettingsCheckableItemView postLimitEveryoneCell,
      @NonNull ModSettingsCheckableItemView postLimitMemberOnlyCell,
      @NonNull ModSettingsCheckableItemView postLimitModOnlyCell,
      @NonNull LinearLayout postTypeContainerView,
      @NonNull LinearLayout postingLimitContainerView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.articlePostCell = articlePostCell;
    this.imagePostCell = imagePostCell;
    this.linkPostCell = linkPostCell;
    this.postLimitEveryoneCell = postLimitEveryoneCell;
    this.postLimitMemberOnlyCell = postLimitMemberOnlyCell;
    this.postLimitModOnlyCell = postLimitModOnlyCell;
    this.postTypeContainerView = postTypeContainerView;
    this.postingLimitContainerView = postingLimitContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatePostLimitsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached from any view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatePostLimitsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so parent only shapes the layout params.
    // The addView below does the attaching and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.create_post_limits_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatePostLimitsActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it still names the failing view.
    // Example: if the toolbar and all three switch cells are found but the everyone cell is not,
    // the message carries R.id.post_limit_everyone_cell and the remaining four lookups never run.
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.article_post_cell;
      ModSettingsSwitchItemView articlePostCell = ViewBindings.findChildViewById(rootView, id);
      if (articlePostCell == null) {
        break missingId;
      }

      id = R.id.image_post_cell;
      ModSettingsSwitchItemView imagePostCell = ViewBindings.findChildViewById(rootView, id);
      if (imagePostCell == null) {
        break missingId;
      }

      id = R.id.link_post_cell;
      ModSettingsSwitchItemView linkPostCell = ViewBindings.findChildViewById(rootView, id);
      if (linkPostCell == null) {
        break missingId;
      }

      id = R.id.post_limit_everyone_cell;
      // The checkable cells are resolved after the switch cells. Changing this order changes which
      // id is reported when several views are missing at once.
      ModSettingsCheckableItemView postLimitEveryoneCell = ViewBindings.findChildViewById(rootView, id);
      if (postLimitEveryoneCell == null) {
        break missingId;
      }

      id = R.id.post_limit_member_only_cell;
      ModSettingsCheckableItemView postLimitMemberOnlyCell = ViewBindings.findChildViewById(rootView, id);
      if (postLimitMemberOnlyCell == null) {
        break missingId;
      }

      id = R.id.post_limit_mod_only_cell;
      ModSettingsCheckableItemView postLimitModOnlyCell = ViewBindings.findChildViewById(rootView, id);
      if (postLimitModOnlyCell == null) {
        break missingId;
      }

      id = R.id.post_type_container_view;
      LinearLayout postTypeContainerView = ViewBindings.findChildViewById(rootView, id);
      if (postTypeContainerView == null) {
        break missingId;
      }

      id = R.id.posting_limit_container_view;
      LinearLayout postingLimitContainerView = ViewBindings.findChildViewById(rootView, id);
      if (postingLimitContainerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Otherwise a ClassCastException is
      // thrown here instead of the missing-view error.
      return new CreatePostLimitsActivityBinding((LinearLayout) rootView, actionBar,
          articlePostCell, imagePostCell, linkPostCell, postLimitEveryoneCell,
          postLimitMemberOnlyCell, postLimitModOnlyCell, postTypeContainerView,
          postingLimitContainerView);
    }
    // getResourceName gives the package:type/name form of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
