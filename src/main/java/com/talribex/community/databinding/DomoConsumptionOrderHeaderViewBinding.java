/*
 * Binds the domo_consumption_order_header_view layout, exposing an amount TextView, two
 * ImageViews, title and product-number TextViews and a separator View. An instance comes from
 * inflate, which creates the tree and delegates, or from bind on an existing tree. bind resolves
 * the six children in field order and throws on the first one not found. The fields are final and
 * set only by the private constructor, so a returned binding always holds every view.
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

public final class DomoConsumptionOrderHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final ImageView coinsAmountImageView;

  /**
   * The same id, image_view, is used by the empty-view layout; lookups are limited to the subtree
   * under the bound root, so the two do not clash.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView orderTitleTextView;

  @NonNull
  public final TextView productNumberCodeTextView;

  @NonNull
  public final View separatorView;

  private DomoConsumptionOrderHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTextView, @NonNull ImageView coinsAmountImageView,
      @NonNull ImageView imageView, @NonNull TextView orderTitleTextView,
      @NonNull TextView productNumberCodeTextView, @NonNull View separatorView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.coinsAmountImageView = coinsAmountImageView;
    this.imageView = imageView;
    this.orderTitleTextView = orderTitleTextView;
    this.productNumberCodeTextView = productNumberCodeTextView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoConsumptionOrderHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoConsumptionOrderHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, which bind needs.
    // The root is then added to parent below, when asked.
    View root = inflater.inflate(R.layout.domo_consumption_order_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoConsumptionOrderHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // Six required lookups. For a layout lacking only product_number_code_text_view, the first
    // four succeed and the fifth breaks out, so the message names that id.
    missingId: {
      id = R.id.amount_text_view;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.coins_amount_image_view;
      ImageView coinsAmountImageView = ViewBindings.findChildViewById(rootView, id);
      if (coinsAmountImageView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.order_title_text_view;
      TextView orderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderTitleTextView == null) {
        break missingId;
      }

      id = R.id.product_number_code_text_view;
      TextView productNumberCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (productNumberCodeTextView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // after all lookups have passed.
      return new DomoConsumptionOrderHeaderViewBinding((ConstraintLayout) rootView, amountTextView,
          coinsAmountImageView, imageView, orderTitleTextView, productNumberCodeTextView,
          separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
