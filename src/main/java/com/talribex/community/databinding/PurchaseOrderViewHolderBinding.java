/*
 * Binds one purchase-order list row rooted in a ConstraintLayout with seven required child views:
 * a coin icon, amount, creation time, image, title, product-info container and separator. inflate
 * creates the row, optionally attaches it to parent, and passes the root to bind. bind looks up
 * each child in declaration order, stops at the first one missing and throws a
 * NullPointerException naming its id. Only when all seven are found does bind cast the root and
 * build the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class PurchaseOrderViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView domoCoinIconImageView;

  @NonNull
  public final TextView orderAmountTextView;

  @NonNull
  public final TextView orderCreateTimeTextView;

  @NonNull
  public final ImageView orderImageView;

  @NonNull
  public final TextView orderTitleTextView;

  /**
   * This is a LinearLayout, so a view of any other type with this id would not match the declared
   * type.
   */
  @NonNull
  public final LinearLayout productInfoContainerView;

  /**
   * Typed only as View, so any widget with the separator_view id binds here.
   */
  @NonNull
  public final View separatorView;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every field it
   * receives has already been checked for null.
   */
  private PurchaseOrderViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView domoCoinIconImageView, @NonNull TextView orderAmountTextView,
      @NonNull TextView orderCreateTimeTextView, @NonNull ImageView orderImageView,
      @NonNull TextView orderTitleTextView, @NonNull LinearLayout productInfoContainerView,
      @NonNull View separatorView) {
    this.rootView = rootView;
    this.domoCoinIconImageView = domoCoinIconImageView;
    this.orderAmountTextView = orderAmountTextView;
    this.orderCreateTimeTextView = orderCreateTimeTextView;
    this.orderImageView = orderImageView;
    this.orderTitleTextView = orderTitleTextView;
    this.productInfoContainerView = productInfoContainerView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseOrderViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseOrderViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only uses parent for layout params. Attaching happens
    // below, and only on request.
    View root = inflater.inflate(R.layout.purchase_order_view_holder, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseOrderViewHolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Seven lookups run in declaration order. For example, if order_image_view and
      // separator_view are both missing, the message names order_image_view, because it comes
      // first.
      id = R.id.domo_coin_icon_image_view;
      ImageView domoCoinIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (domoCoinIconImageView == null) {
        break missingId;
      }

      id = R.id.order_amount_text_view;
      TextView orderAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderAmountTextView == null) {
        break missingId;
      }

      id = R.id.order_create_time_text_view;
      TextView orderCreateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderCreateTimeTextView == null) {
        break missingId;
      }

      id = R.id.order_image_view;
      ImageView orderImageView = ViewBindings.findChildViewById(rootView, id);
      if (orderImageView == null) {
        break missingId;
      }

      id = R.id.order_title_text_view;
      TextView orderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderTitleTextView == null) {
        break missingId;
      }

      id = R.id.product_info_container_view;
      LinearLayout productInfoContainerView = ViewBindings.findChildViewById(rootView, id);
      if (productInfoContainerView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups pass, and the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new PurchaseOrderViewHolderBinding((ConstraintLayout) rootView, domoCoinIconImageView,
          orderAmountTextView, orderCreateTimeTextView, orderImageView, orderTitleTextView,
          productInfoContainerView, separatorView);
    }
    // getResourceName turns the id of the failed lookup into its resource name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
