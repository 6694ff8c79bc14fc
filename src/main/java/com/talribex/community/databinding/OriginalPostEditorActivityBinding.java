/*
 * Binds the post editor screen's view tree to typed fields, so callers reach its header separator,
 * post type picker, publish button, torratix views, toolbar, userArrows and pager without repeated
 * lookups. Both inflate overloads load the layout and pass the resulting root to bind. bind
 * resolves each of the eleven required children by id in a fixed order and builds an instance only
 * when all of them are found. The first absent id stops the search and is reported in a
 * NullPointerException, so no field of a built binding is null.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talribex.community.R;
import com.talribex.community.createPost.PostContentSelectorView;
import com.talribex.community.createPost.PostEditorPublishButton;

public final class OriginalPostEditorActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; the cast in bind
   * fixes its type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View headerSeparatorView;

  @NonNull
  public final PostContentSelectorView postTypePickerView;

  @NonNull
  public final PostEditorPublishButton publishButton;

  @NonNull
  public final ConstraintLayout torratixContainerView;

  @NonNull
  public final ImageView torratixIconImageView;

  @NonNull
  public final LinearLayout torratixNameContainerView;

  @NonNull
  public final TextView torratixNameText;

  @NonNull
  public final TextView torratixRulesTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView userArrows;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private OriginalPostEditorActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull View headerSeparatorView, @NonNull PostContentSelectorView postTypePickerView,
      @NonNull PostEditorPublishButton publishButton,
      @NonNull ConstraintLayout torratixContainerView, @NonNull ImageView torratixIconImageView,
      @NonNull LinearLayout torratixNameContainerView, @NonNull TextView torratixNameText,
      @NonNull TextView torratixRulesTextView, @NonNull Toolbar toolbar,
      @NonNull ImageView userArrows, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.headerSeparatorView = headerSeparatorView;
    this.postTypePickerView = postTypePickerView;
    this.publishButton = publishButton;
    this.torratixContainerView = torratixContainerView;
    this.torratixIconImageView = torratixIconImageView;
    this.torratixNameContainerView = torratixNameContainerView;
    this.torratixNameText = torratixNameText;
    this.torratixRulesTextView = torratixRulesTextView;
    this.toolbar = toolbar;
    this.userArrows = userArrows;
    this.viewPager = viewPager;
  }

  /**
   * Returns RelativeLayout rather than plain View, so callers can use layout-specific methods
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build layout params for the root,
   * and nothing is attached.
   */
  @NonNull
  public static OriginalPostEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OriginalPostEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the new root rather than the parent. A given
    // parent is still used to build the root's layout params, and attaching happens separately
    // below so that bind receives the root itself.
    View root = inflater.inflate(R.layout.original_post_editor_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OriginalPostEditorActivityBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below names the missing view.
    int id;
    // The labeled block lets any failed lookup jump to the error path with a single break; the
    // return inside the block runs only when every lookup has succeeded.
    missingId: {
      id = R.id.header_separator_view;
      View headerSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparatorView == null) {
        break missingId;
      }

      id = R.id.post_type_picker_view;
      PostContentSelectorView postTypePickerView = ViewBindings.findChildViewById(rootView, id);
      if (postTypePickerView == null) {
        break missingId;
      }

      id = R.id.publish_button;
      PostEditorPublishButton publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.torratix_container_view;
      ConstraintLayout torratixContainerView = ViewBindings.findChildViewById(rootView, id);
      if (torratixContainerView == null) {
        break missingId;
      }

      id = R.id.torratix_icon_image_view;
      ImageView torratixIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (torratixIconImageView == null) {
        break missingId;
      }

      id = R.id.torratix_name_container_view;
      LinearLayout torratixNameContainerView = ViewBindings.findChildViewById(rootView, id);
      if (torratixNameContainerView == null) {
        break missingId;
      }

      id = R.id.torratix_name_text;
      TextView torratixNameText = ViewBindings.findChildViewById(rootView, id);
      if (torratixNameText == null) {
        break missingId;
      }

      id = R.id.torratix_rules_text_view;
      TextView torratixRulesTextView = ViewBindings.findChildViewById(rootView, id);
      if (torratixRulesTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_arrows;
      ImageView userArrows = ViewBindings.findChildViewById(rootView, id);
      if (userArrows == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; any other view type throws
      // ClassCastException here, even after every child was found.
      return new OriginalPostEditorActivityBinding((RelativeLayout) rootView, headerSeparatorView,
          postTypePickerView, publishButton, torratixContainerView, torratixIconImageView,
          torratixNameContainerView, torratixNameText, torratixRulesTextView, toolbar, userArrows,
          viewPager);
    }
    // Example: if the layout lacks the toolbar, the eight lookups before it succeed and id still
    // holds R.id.toolbar at the break. The message then ends with that resource's full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
