/*
 * Binds the domo_order_common_header_view layout: a ConstraintLayout root with a nested
 * ConstraintLayout container, three text views and two separator views, each found by id and kept
 * in a public final field. Callers inflate through either overload, or hand an inflated view to
 * bind. bind resolves the six children in a fixed order and throws on the first absent one, so a
 * returned binding never holds a null field.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class DomoOrderCommonHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found inside the root by id, distinct from rootView even though
   * both share the same type.
   */
  @NonNull
  public final ConstraintLayout actualAmountPaidContainerView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView coinsAmountTextView;

  @NonNull
  public final TextView orderTypeTextView;

  @NonNull
  public final View separatorView;

  /**
   * Found under the id separator_view_2, after separatorView.
   */
  @NonNull
  public final View separatorView2;

  private DomoOrderCommonHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actualAmountPaidContainerView, @NonNull TextView amountTextView,
      @NonNull TextView coinsAmountTextView, @NonNull TextView orderTypeTextView,
      @NonNull View separatorView, @NonNull View separatorView2) {
    this.rootView = rootView;
    this.actualAmountPaidContainerView = actualAmountPaidContainerView;
    this.amountTextView = amountTextView;
    this.coinsAmountTextView = coinsAmountTextView;
    this.orderTypeTextView = orderTypeTextView;
    this.separatorView = separatorView;
    this.separatorView2 = separatorView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoOrderCommonHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoOrderCommonHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attachment goes through the explicit addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.domo_order_common_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoOrderCommonHeaderViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Only the first missing view in this order is reported. If coins_amount_text_view and
    // separator_view_2 are both absent, the message names coins_amount_text_view, and the later
    // one is never checked.
    missingId: {
      id = R.id.actual_amount_paid_container_view;
      // findChildViewById returns whatever type the assignment asks for. A view with this id that
      // is not a ConstraintLayout fails with a ClassCastException here rather than taking the
      // missing-view path.
      ConstraintLayout actualAmountPaidContainerView = ViewBindings.findChildViewById(rootView, id);
      if (actualAmountPaidContainerView == null) {
        break missingId;
      }

      id = R.id.amount_text_view;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.coins_amount_text_view;
      TextView coinsAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinsAmountTextView == null) {
        break missingId;
      }

      id = R.id.order_type_text_view;
      TextView orderTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeTextView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.separator_view_2;
      View separatorView2 = ViewBindings.findChildViewById(rootView, id);
      if (separatorView2 == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups succeed.
      return new DomoOrderCommonHeaderViewBinding((ConstraintLayout) rootView,
          actualAmountPaidContainerView, amountTextView, coinsAmountTextView, orderTypeTextView,
          separatorView, separatorView2);
    }
    // Reached only through a break, with id naming the lookup that just came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
