/*
 * Binds the item loading layout, whose root is itself a ShimmerFrameLayout and which exposes no
 * child views, so the binding holds only that root.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import cool.domo.community.android.R;

/**
 * A view binding class for the domo_coin_buy_item_loading_view.xml layout file.
 */
public final class DomoCoinBuyItemLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private DomoCoinBuyItemLoadingViewBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoCoinBuyItemLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoCoinBuyItemLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, or addView throws; false leaves attaching to
    // the caller.
    View root = inflater.inflate(R.layout.domo_coin_buy_item_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoCoinBuyItemLoadingViewBinding bind(@NonNull View rootView) {
    // The explicit null check runs even though the parameter is annotated NonNull, because the
    // annotation is not enforced at run time. The cast below then throws ClassCastException for
    // any root that is not a ShimmerFrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DomoCoinBuyItemLoadingViewBinding((ShimmerFrameLayout) rootView);
  }
}
