/*
 * Binds a layout made only of a ShimmerFrameLayout root, with no named children. inflate creates
 * the view and passes it to bind. Because there are no id lookups, bind only checks the root for
 * null and casts it.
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

public final class DomoVipFeaturesLoadingItemViewBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Holds just the root, so the binding offers nothing beyond getRoot.
   */
  private DomoVipFeaturesLoadingItemViewBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoVipFeaturesLoadingItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoVipFeaturesLoadingItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout params on the root and returns the
    // root itself.
    View root = inflater.inflate(R.layout.domo_vip_features_loading_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoVipFeaturesLoadingItemViewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with a short message
    // rather than being stored. Any non-null root that is not a ShimmerFrameLayout fails the cast
    // on the next statement.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DomoVipFeaturesLoadingItemViewBinding((ShimmerFrameLayout) rootView);
  }
}
