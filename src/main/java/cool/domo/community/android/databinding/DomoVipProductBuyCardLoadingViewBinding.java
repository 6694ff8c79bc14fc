/*
 * Binds the domo_vip_product_buy_card_loading_view layout, a ConstraintLayout root with a plain
 * View and a ShimmerFrameLayout from the Facebook Shimmer library. inflate builds the tree, and
 * bind resolves both children by id before constructing the instance.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import cool.domo.community.android.R;

public final class DomoVipProductBuyCardLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so any view class under button_loading_view is accepted.
   */
  @NonNull
  public final View buttonLoadingView;

  @NonNull
  public final ShimmerFrameLayout loadingView;

  private DomoVipProductBuyCardLoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View buttonLoadingView, @NonNull ShimmerFrameLayout loadingView) {
    this.rootView = rootView;
    this.buttonLoadingView = buttonLoadingView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoVipProductBuyCardLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoVipProductBuyCardLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it must be non-null if attachToParent is true,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.domo_vip_product_buy_card_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoVipProductBuyCardLoadingViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // button_loading_view is looked up first; if it is absent, the shimmer lookup never runs and
    // the error names button_loading_view.
    missingId: {
      id = R.id.button_loading_view;
      View buttonLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoadingView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // Other layouts in this package also use the id loading_view; the lookup is scoped to
      // rootView, so the match comes from this layout's tree.
      ShimmerFrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new DomoVipProductBuyCardLoadingViewBinding((ConstraintLayout) rootView,
          buttonLoadingView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
