/*
 * Binds R.layout.avatar_editor_activity, the largest layout here, giving typed access to fourteen
 * child views: a header, a fragment container, toolbar controls, two amount displays with their
 * icons, a save button, an error container and a loading overlay. inflate creates the tree and
 * passes its root to bind. bind looks up all fourteen IDs in a fixed order and constructs the
 * binding only when none is missing. Several fields use the app's own view classes, so a layout
 * that puts a different class at those IDs fails with ClassCastException during bind.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.avatar.AvatarEditorHeaderView;
import com.talribex.community.custom.AlphaTextView;
import com.talribex.community.custom.DomoLoadingView;

public final class AvatarEditorActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarEditorHeaderView avatarEditorHeaderView;

  /**
   * Only the FragmentContainerView itself is bound; any fragment it hosts cannot be reached
   * through this binding.
   */
  @NonNull
  public final FragmentContainerView avatarMallHostFragment;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView coinsAmountImageView;

  @NonNull
  public final TextView coinsAmountTextView;

  @NonNull
  public final LinearLayout domoAccountAmountContainerView;

  @NonNull
  public final FrameLayout errorViewContainerView;

  /**
   * loadingContainerView and loadingView are looked up independently under the root, and the
   * binding does not check whether one contains the other.
   */
  @NonNull
  public final ConstraintLayout loadingContainerView;

  @NonNull
  public final DomoLoadingView loadingView;

  @NonNull
  public final ImageView moAmountImageView;

  @NonNull
  public final TextView moAmountTextView;

  @NonNull
  public final AlphaTextView saveAlphaButton;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ImageView vipIconImageView;

  /**
   * Private so that every instance comes from bind, which has already confirmed that all fourteen
   * arguments are non-null.
   */
  private AvatarEditorActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarEditorHeaderView avatarEditorHeaderView,
      @NonNull FragmentContainerView avatarMallHostFragment, @NonNull ImageView backButton,
      @NonNull ImageView coinsAmountImageView, @NonNull TextView coinsAmountTextView,
      @NonNull LinearLayout domoAccountAmountContainerView,
      @NonNull FrameLayout errorViewContainerView,
      @NonNull ConstraintLayout loadingContainerView, @NonNull DomoLoadingView loadingView,
      @NonNull ImageView moAmountImageView, @NonNull TextView moAmountTextView,
      @NonNull AlphaTextView saveAlphaButton, @NonNull Toolbar toolBar,
      @NonNull ImageView vipIconImageView) {
    this.rootView = rootView;
    this.avatarEditorHeaderView = avatarEditorHeaderView;
    this.avatarMallHostFragment = avatarMallHostFragment;
    this.backButton = backButton;
    this.coinsAmountImageView = coinsAmountImageView;
    this.coinsAmountTextView = coinsAmountTextView;
    this.domoAccountAmountContainerView = domoAccountAmountContainerView;
    this.errorViewContainerView = errorViewContainerView;
    this.loadingContainerView = loadingContainerView;
    this.loadingView = loadingView;
    this.moAmountImageView = moAmountImageView;
    this.moAmountTextView = moAmountTextView;
    this.saveAlphaButton = saveAlphaButton;
    this.toolBar = toolBar;
    this.vipIconImageView = vipIconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides attachment separately through addView, so a true value requires a
    // non-null parent, while false still lets parent shape the root's layout params.
    View root = inflater.inflate(R.layout.avatar_editor_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarEditorActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id naming that view; every later lookup is
    // skipped.
    missingId: {
      id = R.id.avatar_editor_header_view;
      AvatarEditorHeaderView avatarEditorHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (avatarEditorHeaderView == null) {
        break missingId;
      }

      id = R.id.avatar_mall_host_fragment;
      FragmentContainerView avatarMallHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (avatarMallHostFragment == null) {
        break missingId;
      }

      // back_button, tool_bar and the coins and mo amount IDs are the same R.id constants used by
      // other bindings in this package. Each lookup searches only below this root.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.coins_amount_image_view;
      ImageView coinsAmountImageView = ViewBindings.findChildViewById(rootView, id);
      if (coinsAmountImageView == null) {
        break missingId;
      }

      id = R.id.coins_amount_text_view;
      TextView coinsAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinsAmountTextView == null) {
        break missingId;
      }

      id = R.id.domo_account_amount_container_view;
      LinearLayout domoAccountAmountContainerView = ViewBindings.findChildViewById(rootView, id);
      if (domoAccountAmountContainerView == null) {
        break missingId;
      }

      id = R.id.error_view_container_view;
      FrameLayout errorViewContainerView = ViewBindings.findChildViewById(rootView, id);
      if (errorViewContainerView == null) {
        break missingId;
      }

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

      id = R.id.mo_amount_image_view;
      ImageView moAmountImageView = ViewBindings.findChildViewById(rootView, id);
      if (moAmountImageView == null) {
        break missingId;
      }

      id = R.id.mo_amount_text_view;
      TextView moAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (moAmountTextView == null) {
        break missingId;
      }

      id = R.id.save_alpha_button;
      AlphaTextView saveAlphaButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAlphaButton == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.vip_icon_image_view;
      ImageView vipIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipIconImageView == null) {
        break missingId;
      }

      // Reaching this line means all fourteen lookups succeeded. Several parameters share a type
      // such as ImageView, so the argument order must match the constructor exactly: a swapped
      // pair would still compile but would bind the wrong views.
      return new AvatarEditorActivityBinding((ConstraintLayout) rootView, avatarEditorHeaderView,
          avatarMallHostFragment, backButton, coinsAmountImageView, coinsAmountTextView,
          domoAccountAmountContainerView, errorViewContainerView, loadingContainerView, loadingView,
          moAmountImageView, moAmountTextView, saveAlphaButton, toolBar, vipIconImageView);
    }
    // If loading_view is missing, the first eight lookups succeeded, id equals R.id.loading_view,
    // and the message names that resource. mo_amount_image_view and the views after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
