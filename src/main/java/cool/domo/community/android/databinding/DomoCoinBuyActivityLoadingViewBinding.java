/*
 * Binds the coin-purchase loading layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind finds each required child by id in a fixed
 * order, and the private constructor stores the root and those children. Callers use inflate when
 * they need a new tree and bind when a tree for this layout already exists; both give the same
 * fields. Lookup stops at the first absent id and throws a NullPointerException that names that
 * resource, so a finished binding never holds a null view.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import cool.domo.community.android.R;
import cool.domo.community.android.purchase.DomoCoinBuyItemLoadingView;

/**
 * A view binding class for the domo_coin_buy_activity_loading_view.xml layout file.
 */
public final class DomoCoinBuyActivityLoadingViewBinding implements ViewBinding {
  /**
   * The inflated top-level view that getRoot returns; it stays private, while each child view
   * below is a public final field set once by the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View buttonLoadingView;

  @NonNull
  public final LinearLayout loadingContainerView1;

  @NonNull
  public final ConstraintLayout loadingContainerView2;

  /**
   * Each numbered item field maps to the resource id with the same suffix, for example
   * loadingItemView6 to R.id.loading_item_view_6.
   */
  @NonNull
  public final DomoCoinBuyItemLoadingView loadingItemView0;

  @NonNull
  public final DomoCoinBuyItemLoadingView loadingItemView1;

  @NonNull
  public final DomoCoinBuyItemLoadingView loadingItemView2;

  @NonNull
  public final DomoCoinBuyItemLoadingView loadingItemView3;

  @NonNull
  public final DomoCoinBuyItemLoadingView loadingItemView4;

  @NonNull
  public final DomoCoinBuyItemLoadingView loadingItemView6;

  @NonNull
  public final ShimmerFrameLayout loadingView0;

  @NonNull
  public final ShimmerFrameLayout loadingView1;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DomoCoinBuyActivityLoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View buttonLoadingView, @NonNull LinearLayout loadingContainerView1,
      @NonNull ConstraintLayout loadingContainerView2,
      @NonNull DomoCoinBuyItemLoadingView loadingItemView0,
      @NonNull DomoCoinBuyItemLoadingView loadingItemView1,
      @NonNull DomoCoinBuyItemLoadingView loadingItemView2,
      @NonNull DomoCoinBuyItemLoadingView loadingItemView3,
      @NonNull DomoCoinBuyItemLoadingView loadingItemView4,
      @NonNull DomoCoinBuyItemLoadingView loadingItemView6,
      @NonNull ShimmerFrameLayout loadingView0, @NonNull ShimmerFrameLayout loadingView1,
      @NonNull View separatorView, @NonNull ShimmerFrameLayout shimmerFrameLayout) {
    this.rootView = rootView;
    this.buttonLoadingView = buttonLoadingView;
    this.loadingContainerView1 = loadingContainerView1;
    this.loadingContainerView2 = loadingContainerView2;
    this.loadingItemView0 = loadingItemView0;
    this.loadingItemView1 = loadingItemView1;
    this.loadingItemView2 = loadingItemView2;
    this.loadingItemView3 = loadingItemView3;
    this.loadingItemView4 = loadingItemView4;
    this.loadingItemView6 = loadingItemView6;
    this.loadingView0 = loadingView0;
    this.loadingView1 = loadingView1;
    this.separatorView = separatorView;
    this.shimmerFrameLayout = shimmerFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a view itself.
   */
  @NonNull
  public static DomoCoinBuyActivityLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoCoinBuyActivityLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // leaves attaching to the explicit addView below. A true attachToParent needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.domo_coin_buy_activity_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoCoinBuyActivityLoadingViewBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Labeled block: any failed lookup breaks to the error path after it instead of returning.
    // Reaching the end of the block means all thirteen children were found.
    missingId: {
      id = R.id.button_loading_view;
      // findChildViewById searches the views below the root, not the root itself.
      View buttonLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoadingView == null) {
        break missingId;
      }

      id = R.id.loading_container_view_1;
      LinearLayout loadingContainerView1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainerView1 == null) {
        break missingId;
      }

      id = R.id.loading_container_view_2;
      ConstraintLayout loadingContainerView2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainerView2 == null) {
        break missingId;
      }

      id = R.id.loading_item_view_0;
      DomoCoinBuyItemLoadingView loadingItemView0 = ViewBindings.findChildViewById(rootView, id);
      if (loadingItemView0 == null) {
        break missingId;
      }

      id = R.id.loading_item_view_1;
      DomoCoinBuyItemLoadingView loadingItemView1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingItemView1 == null) {
        break missingId;
      }

      id = R.id.loading_item_view_2;
      DomoCoinBuyItemLoadingView loadingItemView2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingItemView2 == null) {
        break missingId;
      }

      id = R.id.loading_item_view_3;
      DomoCoinBuyItemLoadingView loadingItemView3 = ViewBindings.findChildViewById(rootView, id);
      if (loadingItemView3 == null) {
        break missingId;
      }

      id = R.id.loading_item_view_4;
      DomoCoinBuyItemLoadingView loadingItemView4 = ViewBindings.findChildViewById(rootView, id);
      if (loadingItemView4 == null) {
        break missingId;
      }

      id = R.id.loading_item_view_6;
      DomoCoinBuyItemLoadingView loadingItemView6 = ViewBindings.findChildViewById(rootView, id);
      if (loadingItemView6 == null) {
        break missingId;
      }

      id = R.id.loading_view_0;
      ShimmerFrameLayout loadingView0 = ViewBindings.findChildViewById(rootView, id);
      if (loadingView0 == null) {
        break missingId;
      }

      id = R.id.loading_view_1;
      ShimmerFrameLayout loadingView1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingView1 == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.shimmer_frame_layout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new DomoCoinBuyActivityLoadingViewBinding((ConstraintLayout) rootView,
          buttonLoadingView, loadingContainerView1, loadingContainerView2, loadingItemView0,
          loadingItemView1, loadingItemView2, loadingItemView3, loadingItemView4, loadingItemView6,
          loadingView0, loadingView1, separatorView, shimmerFrameLayout);
    }
    // Example: if loading_item_view_3 is absent, id still equals R.id.loading_item_view_3 at the
    // break, so the message ends with that resource's full name in package:type/entry form. Ids
    // after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
