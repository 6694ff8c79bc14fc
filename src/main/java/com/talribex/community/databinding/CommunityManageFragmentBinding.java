/*
 * Binds the community management layout to twenty typed fields: eight NextCell rows, four title
 * TextViews, each with a LinearLayout of cells, a loading area, an error container and a toolbar.
 * inflate builds the tree from R.layout.community_manage_fragment and passes it to bind. bind
 * resolves every id and constructs the binding only once none is missing; otherwise it throws,
 * naming the first id it could not find. getRoot returns the ConstraintLayout that bind was given.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.custom.DomoLoadingView;
import com.talribex.uikit.next.NextCell;

public final class CommunityManageFragmentBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout. It is the whole tree, not a child
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each NextCell field below comes from a lookup that must succeed, so none of them is ever null
   * once the binding exists.
   */
  @NonNull
  public final NextCell cellContentTag;

  @NonNull
  public final NextCell cellEditInformation;

  @NonNull
  public final NextCell cellModCenter;

  @NonNull
  public final NextCell cellModerator;

  @NonNull
  public final NextCell cellModeratorHelpCenter;

  @NonNull
  public final NextCell cellPostLimits;

  @NonNull
  public final NextCell cellTorratixRules;

  @NonNull
  public final NextCell cellTopics;

  /**
   * The permission titles and the settings cell containers come in four pairs: community, content,
   * member and other. Each pair is a TextView plus a LinearLayout, looked up separately, so either
   * one can be the view reported missing.
   */
  @NonNull
  public final TextView communityPermissionsTitleTextView;

  @NonNull
  public final LinearLayout communitySettingsCellContainer;

  @NonNull
  public final TextView contentPermissionsTitleTextView;

  @NonNull
  public final LinearLayout contentSettingsCellContainer;

  /**
   * An error container found by id inside the tree; the binding only holds it and puts nothing
   * into it.
   */
  @NonNull
  public final FrameLayout errorViewContainerView;

  /**
   * A ConstraintLayout found by id below the root, and therefore a separate view from rootView
   * even though it has the same type.
   */
  @NonNull
  public final ConstraintLayout loadingContainerView;

  @NonNull
  public final DomoLoadingView loadingView;

  @NonNull
  public final TextView memberPermissionsTitleTextView;

  @NonNull
  public final LinearLayout memberSettingsCellContainer;

  @NonNull
  public final TextView otherPermissionsTitleTextView;

  @NonNull
  public final LinearLayout otherSettingsCellContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way in. It only stores the twenty children it receives; it looks
   * nothing up itself.
   */
  private CommunityManageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull NextCell cellContentTag, @NonNull NextCell cellEditInformation,
      @NonNull NextCell cellModCenter, @NonNull NextCell cellModerator,
      @NonNull NextCell cellModeratorHelpCenter, @NonNull NextCell cellPostLimits,
      @NonNull NextCell cellTorratixRules, @NonNull NextCell cellTopics,
      @NonNull TextView communityPermissionsTitleTextView,
      @NonNull LinearLayout communitySettingsCellContainer,
      @NonNull TextView contentPermissionsTitleTextView,
      @NonNull LinearLayout contentSettingsCellContainer,
      @NonNull FrameLayout errorViewContainerView,
      @NonNull ConstraintLayout loadingContainerView, @NonNull DomoLoadingView loadingView,
      @NonNull TextView memberPermissionsTitleTextView,
      @NonNull LinearLayout memberSettingsCellContainer,
      @NonNull TextView otherPermissionsTitleTextView,
      @NonNull LinearLayout otherSettingsCellContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cellContentTag = cellContentTag;
    this.cellEditInformation = cellEditInformation;
    this.cellModCenter = cellModCenter;
    this.cellModerator = cellModerator;
    this.cellModeratorHelpCenter = cellModeratorHelpCenter;
    this.cellPostLimits = cellPostLimits;
    this.cellTorratixRules = cellTorratixRules;
    this.cellTopics = cellTopics;
    this.communityPermissionsTitleTextView = communityPermissionsTitleTextView;
    this.communitySettingsCellContainer = communitySettingsCellContainer;
    this.contentPermissionsTitleTextView = contentPermissionsTitleTextView;
    this.contentSettingsCellContainer = contentSettingsCellContainer;
    this.errorViewContainerView = errorViewContainerView;
    this.loadingContainerView = loadingContainerView;
    this.loadingView = loadingView;
    this.memberPermissionsTitleTextView = memberPermissionsTitleTextView;
    this.memberSettingsCellContainer = memberSettingsCellContainer;
    this.otherPermissionsTitleTextView = otherPermissionsTitleTextView;
    this.otherSettingsCellContainer = otherSettingsCellContainer;
    this.toolbar = toolbar;
  }

  /**
   * Returns the view given to bind, already typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityManageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root element's layout_ attributes are ignored during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityManageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params, since attachToRoot is false;
    // attaching happens by hand so the same path serves both cases. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.community_manage_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so a missing id throws even after the view
    // has already joined the parent.
    return bind(root);
  }

  @NonNull
  public static CommunityManageFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by resource name.
    int id;
    // Every failed lookup breaks out of this block with id set to the id that failed. Because the
    // lookups go in this order, if cell_topics and toolbar are both absent, the message names
    // cell_topics.
    missingId: {
      id = R.id.cell_content_tag;
      // findChildViewById looks through the root's descendants and returns null if no view has the
      // id. A match of the wrong class throws a ClassCastException on assignment and does not
      // reach the break.
      NextCell cellContentTag = ViewBindings.findChildViewById(rootView, id);
      if (cellContentTag == null) {
        break missingId;
      }

      id = R.id.cell_edit_information;
      NextCell cellEditInformation = ViewBindings.findChildViewById(rootView, id);
      if (cellEditInformation == null) {
        break missingId;
      }

      id = R.id.cell_mod_center;
      NextCell cellModCenter = ViewBindings.findChildViewById(rootView, id);
      if (cellModCenter == null) {
        break missingId;
      }

      id = R.id.cell_moderator;
      NextCell cellModerator = ViewBindings.findChildViewById(rootView, id);
      if (cellModerator == null) {
        break missingId;
      }

      id = R.id.cell_moderator_help_center;
      NextCell cellModeratorHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (cellModeratorHelpCenter == null) {
        break missingId;
      }

      id = R.id.cell_post_limits;
      NextCell cellPostLimits = ViewBindings.findChildViewById(rootView, id);
      if (cellPostLimits == null) {
        break missingId;
      }

      id = R.id.cell_torratix_rules;
      NextCell cellTorratixRules = ViewBindings.findChildViewById(rootView, id);
      if (cellTorratixRules == null) {
        break missingId;
      }

      id = R.id.cell_topics;
      NextCell cellTopics = ViewBindings.findChildViewById(rootView, id);
      if (cellTopics == null) {
        break missingId;
      }

      id = R.id.community_permissions_title_text_view;
      TextView communityPermissionsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (communityPermissionsTitleTextView == null) {
        break missingId;
      }

      id = R.id.community_settings_cell_container;
      LinearLayout communitySettingsCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (communitySettingsCellContainer == null) {
        break missingId;
      }

      id = R.id.content_permissions_title_text_view;
      TextView contentPermissionsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentPermissionsTitleTextView == null) {
        break missingId;
      }

      id = R.id.content_settings_cell_container;
      LinearLayout contentSettingsCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentSettingsCellContainer == null) {
        break missingId;
      }

      // The error container is checked like every other view, so a layout variant without it
      // cannot be bound at all.
      id = R.id.error_view_container_view;
      FrameLayout errorViewContainerView = ViewBindings.findChildViewById(rootView, id);
      if (errorViewContainerView == null) {
        break missingId;
      }

      // Looked up before loading_view, so if the container and its indicator are both missing,
      // loading_container_view is the one reported.
      id = R.id.loading_container_view;
      ConstraintLayout loadingContainerView = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      DomoLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.member_permissions_title_text_view;
      TextView memberPermissionsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberPermissionsTitleTextView == null) {
        break missingId;
      }

      id = R.id.member_settings_cell_container;
      LinearLayout memberSettingsCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberSettingsCellContainer == null) {
        break missingId;
      }

      id = R.id.other_permissions_title_text_view;
      TextView otherPermissionsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherPermissionsTitleTextView == null) {
        break missingId;
      }

      id = R.id.other_settings_cell_container;
      LinearLayout otherSettingsCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherSettingsCellContainer == null) {
        break missingId;
      }

      // toolbar is resolved within this root only, so an id of the same name in another layout has
      // no effect here.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty lookups; a root that is not a
      // ConstraintLayout throws a ClassCastException rather than the missing-view error.
      return new CommunityManageFragmentBinding((ConstraintLayout) rootView, cellContentTag,
          cellEditInformation, cellModCenter, cellModerator, cellModeratorHelpCenter, cellPostLimits,
          cellTorratixRules, cellTopics, communityPermissionsTitleTextView,
          communitySettingsCellContainer, contentPermissionsTitleTextView,
          contentSettingsCellContainer, errorViewContainerView, loadingContainerView, loadingView,
          memberPermissionsTitleTextView, memberSettingsCellContainer, otherPermissionsTitleTextView,
          otherSettingsCellContainer, toolbar);
    }
    // Reached only through a break, so id always holds a real id that was just looked up and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the full resource
    // name, for example com.talribex.community:id/toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
