/*
 * Wraps the inflated avatar_coin_components_view layout and exposes its ten required child views
 * as final fields, so callers reach them without repeated lookups. A binding comes either from one
 * of the inflate overloads, which both end in bind, or from calling bind on a root that already
 * exists. bind resolves every child ID in a fixed order and builds the instance only when all of
 * them are found, so a constructed binding never holds a null view. The private constructor sets
 * the fields once, and they never change afterwards.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class AvatarCoinComponentsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView avatarComponentsRecyclerView;

  @NonNull
  public final View bottomSeparatorView;

  @NonNull
  public final TextView domoPurchaseNowTextView;

  @NonNull
  public final TextView insufficientBalanceTextView;

  @NonNull
  public final TextView mallComponentCountTextView;

  @NonNull
  public final TextView mallTotalAmountTextView;

  @NonNull
  public final ConstraintLayout purchaseButton;

  @NonNull
  public final TextView purchaseButtonCoinCountTextView;

  @NonNull
  public final ImageView purchaseButtonCoinImageView;

  @NonNull
  public final LinearLayout totalCoinAmountContainerView;

  private AvatarCoinComponentsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView avatarComponentsRecyclerView, @NonNull View bottomSeparatorView,
      @NonNull TextView domoPurchaseNowTextView, @NonNull TextView insufficientBalanceTextView,
      @NonNull TextView mallComponentCountTextView, @NonNull TextView mallTotalAmountTextView,
      @NonNull ConstraintLayout purchaseButton, @NonNull TextView purchaseButtonCoinCountTextView,
      @NonNull ImageView purchaseButtonCoinImageView,
      @NonNull LinearLayout totalCoinAmountContainerView) {
    this.rootView = rootView;
    this.avatarComponentsRecyclerView = avatarComponentsRecyclerView;
    this.bottomSeparatorView = bottomSeparatorView;
    this.domoPurchaseNowTextView = domoPurchaseNowTextView;
    this.insufficientBalanceTextView = insufficientBalanceTextView;
    this.mallComponentCountTextView = mallComponentCountTextView;
    this.mallTotalAmountTextView = mallTotalAmountTextView;
    this.purchaseButton = purchaseButton;
    this.purchaseButtonCoinCountTextView = purchaseButtonCoinCountTextView;
    this.purchaseButtonCoinImageView = purchaseButtonCoinImageView;
    this.totalCoinAmountContainerView = totalCoinAmountContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarCoinComponentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarCoinComponentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is left to the explicit addView below, which gives both values of the flag one
    // code path.
    View root = inflater.inflate(R.layout.avatar_coin_components_view, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the fresh root whether or not it was attached, so a layout missing a child ID
    // fails here with the message built at the end of bind.
    return bind(root);
  }

  /**
   * Checks each required child ID in turn and stops at the first one with no matching view below
   * rootView; id keeps that ID so the failure message can name it. rootView itself must be a
   * ConstraintLayout, because the constructor call casts it.
   */
  @NonNull
  public static AvatarCoinComponentsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break leaves this block with id set to the ID that failed and skips the return, so the
    // code after the block runs only on failure.
    missingId: {
      id = R.id.avatar_components_recycler_view;
      RecyclerView avatarComponentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (avatarComponentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.bottom_separator_view;
      View bottomSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparatorView == null) {
        break missingId;
      }

      id = R.id.domo_purchase_now_text_view;
      TextView domoPurchaseNowTextView = ViewBindings.findChildViewById(rootView, id);
      if (domoPurchaseNowTextView == null) {
        break missingId;
      }

      id = R.id.insufficient_balance_text_view;
      TextView insufficientBalanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (insufficientBalanceTextView == null) {
        break missingId;
      }

      id = R.id.mall_component_count_text_view;
      TextView mallComponentCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (mallComponentCountTextView == null) {
        break missingId;
      }

      id = R.id.mall_total_amount_text_view;
      TextView mallTotalAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (mallTotalAmountTextView == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      // The lookup result is assigned to a ConstraintLayout variable, so a view with this ID but
      // of another type raises ClassCastException here rather than the missing-ID error.
      ConstraintLayout purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.purchase_button_coin_count_text_view;
      TextView purchaseButtonCoinCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtonCoinCountTextView == null) {
        break missingId;
      }

      id = R.id.purchase_button_coin_image_view;
      ImageView purchaseButtonCoinImageView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtonCoinImageView == null) {
        break missingId;
      }

      id = R.id.total_coin_amount_container_view;
      LinearLayout totalCoinAmountContainerView = ViewBindings.findChildViewById(rootView, id);
      if (totalCoinAmountContainerView == null) {
        break missingId;
      }

      return new AvatarCoinComponentsViewBinding((ConstraintLayout) rootView,
          avatarComponentsRecyclerView, bottomSeparatorView, domoPurchaseNowTextView,
          insufficientBalanceTextView, mallComponentCountTextView, mallTotalAmountTextView,
          purchaseButton, purchaseButtonCoinCountTextView, purchaseButtonCoinImageView,
          totalCoinAmountContainerView);
    }
    // getResourceName turns the numeric ID into its full name, for example
    // com.talribex.community:id/bottom_separator_view; when several views are absent, the lookup
    // order above decides which one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
