/*
 * Binds a loading-placeholder layout rooted in a FrameLayout with three placeholder views beneath
 * it. inflate creates the layout, optionally attaches it to parent, and passes the root to bind.
 * bind finds image_view_loading_item, rect_loading_item_1 and rect_loading_item_2 in that order,
 * throws a NullPointerException naming the first one missing, and then casts the root to
 * FrameLayout.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class PurchaseOrderLoadingViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * All three placeholders are typed only as View, so any widget with these ids binds, but callers
   * get no type-specific methods.
   */
  @NonNull
  public final View imageViewLoadingItem;

  @NonNull
  public final View rectLoadingItem1;

  @NonNull
  public final View rectLoadingItem2;

  /**
   * The constructor is private, so instances come only from bind, which passes in views already
   * checked for null.
   */
  private PurchaseOrderLoadingViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull View imageViewLoadingItem, @NonNull View rectLoadingItem1,
      @NonNull View rectLoadingItem2) {
    this.rootView = rootView;
    this.imageViewLoadingItem = imageViewLoadingItem;
    this.rectLoadingItem1 = rectLoadingItem1;
    this.rectLoadingItem2 = rectLoadingItem2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseOrderLoadingViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseOrderLoadingViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view. When requested, attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.purchase_order_loading_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseOrderLoadingViewHolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // The lookup order fixes the reported id. For example, if both rect views are missing, the
      // message names rect_loading_item_1.
      id = R.id.image_view_loading_item;
      View imageViewLoadingItem = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLoadingItem == null) {
        break missingId;
      }

      id = R.id.rect_loading_item_1;
      View rectLoadingItem1 = ViewBindings.findChildViewById(rootView, id);
      if (rectLoadingItem1 == null) {
        break missingId;
      }

      id = R.id.rect_loading_item_2;
      View rectLoadingItem2 = ViewBindings.findChildViewById(rootView, id);
      if (rectLoadingItem2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, and this happens only
      // after all three lookups succeed.
      return new PurchaseOrderLoadingViewHolderBinding((FrameLayout) rootView,
          imageViewLoadingItem, rectLoadingItem1, rectLoadingItem2);
    }
    // The id held when the block was left is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
