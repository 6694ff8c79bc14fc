/*
 * Gives typed, final access to the twelve required child views of the purchase order detail
 * activity layout, so callers skip repeated id lookups. Either inflate overload inflates the
 * layout and hands its root to bind. bind can also be called alone on a root that was inflated
 * elsewhere. bind looks up the twelve children by id in a fixed order and calls the private
 * constructor only when all of them exist. Otherwise it throws, so a caller never gets a partial
 * binding. The root must be a ConstraintLayout because bind casts it.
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

/**
 * Each field is assigned once in the constructor and never changes, so a binding always refers to
 * the same views it was built with.
 */
public final class DomoPurchaseOrderDetailActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed ConstraintLayout because bind casts the root
   * to that class before building the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final FrameLayout errorViewContainerView;

  @NonNull
  public final TextView numberTitleTextView;

  @NonNull
  public final TextView orderCompleteTimeTextView;

  @NonNull
  public final TextView orderCreateTimeTextView;

  @NonNull
  public final LinearLayout orderDetailFooterContainerView;

  @NonNull
  public final FrameLayout orderDetailHeaderContainerView;

  @NonNull
  public final TextView orderNumberTextView;

  @NonNull
  public final TextView orderPayTimeTextView;

  @NonNull
  public final ConstraintLayout orderPayWayContainerView;

  @NonNull
  public final TextView orderPayWayTextView;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private, so bind is the only way to build an instance, which means every field passed in has
   * already been checked for null.
   */
  private DomoPurchaseOrderDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView copyButton, @NonNull FrameLayout errorViewContainerView,
      @NonNull TextView numberTitleTextView, @NonNull TextView orderCompleteTimeTextView,
      @NonNull TextView orderCreateTimeTextView,
      @NonNull LinearLayout orderDetailFooterContainerView,
      @NonNull FrameLayout orderDetailHeaderContainerView, @NonNull TextView orderNumberTextView,
      @NonNull TextView orderPayTimeTextView, @NonNull ConstraintLayout orderPayWayContainerView,
      @NonNull TextView orderPayWayTextView, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.errorViewContainerView = errorViewContainerView;
    this.numberTitleTextView = numberTitleTextView;
    this.orderCompleteTimeTextView = orderCompleteTimeTextView;
    this.orderCreateTimeTextView = orderCreateTimeTextView;
    this.orderDetailFooterContainerView = orderDetailFooterContainerView;
    this.orderDetailHeaderContainerView = orderDetailHeaderContainerView;
    this.orderNumberTextView = orderNumberTextView;
    this.orderPayTimeTextView = orderPayTimeTextView;
    this.orderPayWayContainerView = orderPayWayContainerView;
    this.orderPayWayTextView = orderPayWayTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received; after the one-argument inflate it has no parent,
    // so the caller still has to place it in a view hierarchy.
    return rootView;
  }

  @NonNull
  public static DomoPurchaseOrderDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root detached and without layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoPurchaseOrderDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned View is the layout root rather than the
    // parent; if true were passed here, inflate would return the parent and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.domo_purchase_order_detail_activity, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a child is missing, the exception is thrown
    // while the root is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static DomoPurchaseOrderDetailActivityBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Each failed lookup breaks to the single throw after this block; falling through to the
    // return means all twelve lookups succeeded.
    missingId: {
      id = R.id.copy_button;
      // findChildViewById searches the children of rootView and their descendants, returning null
      // when no view has the id; the cast to TextView happens at this assignment, so a view of
      // another class throws ClassCastException instead of breaking out.
      TextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.error_view_container_view;
      FrameLayout errorViewContainerView = ViewBindings.findChildViewById(rootView, id);
      if (errorViewContainerView == null) {
        break missingId;
      }

      id = R.id.number_title_text_view;
      TextView numberTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberTitleTextView == null) {
        break missingId;
      }

      id = R.id.order_complete_time_text_view;
      TextView orderCompleteTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderCompleteTimeTextView == null) {
        break missingId;
      }

      id = R.id.order_create_time_text_view;
      TextView orderCreateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderCreateTimeTextView == null) {
        break missingId;
      }

      id = R.id.order_detail_footer_container_view;
      LinearLayout orderDetailFooterContainerView = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailFooterContainerView == null) {
        break missingId;
      }

      id = R.id.order_detail_header_container_view;
      FrameLayout orderDetailHeaderContainerView = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailHeaderContainerView == null) {
        break missingId;
      }

      id = R.id.order_number_text_view;
      TextView orderNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberTextView == null) {
        break missingId;
      }

      id = R.id.order_pay_time_text_view;
      TextView orderPayTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderPayTimeTextView == null) {
        break missingId;
      }

      id = R.id.order_pay_way_container_view;
      ConstraintLayout orderPayWayContainerView = ViewBindings.findChildViewById(rootView, id);
      if (orderPayWayContainerView == null) {
        break missingId;
      }

      id = R.id.order_pay_way_text_view;
      TextView orderPayWayTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderPayWayTextView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Last lookup; for example, if only tool_bar is absent, the eleven earlier lookups succeed,
      // id is left as R.id.tool_bar, and the message names that id.
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout,
      // even when all children were found.
      return new DomoPurchaseOrderDetailActivityBinding((ConstraintLayout) rootView, copyButton,
          errorViewContainerView, numberTitleTextView, orderCompleteTimeTextView,
          orderCreateTimeTextView, orderDetailFooterContainerView, orderDetailHeaderContainerView,
          orderNumberTextView, orderPayTimeTextView, orderPayWayContainerView, orderPayWayTextView,
          toolBar);
    }
    // Converts the id saved before the failed lookup into a readable resource name of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, so code that wants to catch this case must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
