/*
 * Binds a loading-state layout rooted in a ConstraintLayout that contains two LinearLayout
 * containers. inflate creates the layout, optionally attaches it to parent, and passes the new
 * root to bind. bind finds loading_container_view_1 and then loading_container_view_2 beneath the
 * root, and throws a NullPointerException naming the first one that is missing.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class PurchaseOrderDetailLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found through loading_container_view_1. loadingContainerView2 is the one found through
   * loading_container_view_2.
   */
  @NonNull
  public final LinearLayout loadingContainerView1;

  @NonNull
  public final LinearLayout loadingContainerView2;

  private PurchaseOrderDetailLoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout loadingContainerView1, @NonNull LinearLayout loadingContainerView2) {
    this.rootView = rootView;
    this.loadingContainerView1 = loadingContainerView1;
    this.loadingContainerView2 = loadingContainerView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseOrderDetailLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseOrderDetailLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the same root can either be left detached or added by addView below.
    View root = inflater.inflate(R.layout.purchase_order_detail_loading_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseOrderDetailLoadingViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // If both containers are missing, only loading_container_view_1 is named, because it is
      // checked first.
      id = R.id.loading_container_view_1;
      LinearLayout loadingContainerView1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainerView1 == null) {
        break missingId;
      }

      id = R.id.loading_container_view_2;
      LinearLayout loadingContainerView2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainerView2 == null) {
        break missingId;
      }

      // The root is cast after both lookups succeed, and the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new PurchaseOrderDetailLoadingViewBinding((ConstraintLayout) rootView,
          loadingContainerView1, loadingContainerView2);
    }
    // The id left over from the failed lookup is turned into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
