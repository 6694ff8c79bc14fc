/*
 * Binds the domo_vip_features_view layout, a ConstraintLayout root holding a
 * DomoVipFeaturesLoadingView and a RecyclerView. inflate builds the tree, and bind looks up both
 * children by id. It returns an instance only when both exist and throws otherwise.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;
import cool.domo.community.android.vip.DomoVipFeaturesLoadingView;

public final class DomoVipFeaturesViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DomoVipFeaturesLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  private DomoVipFeaturesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DomoVipFeaturesLoadingView loadingView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoVipFeaturesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoVipFeaturesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and, when asked, attached with addView, so the returned root
    // is this layout's root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.domo_vip_features_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoVipFeaturesViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookup order is loading_view, then recycler_view; a miss on either skips straight to the
    // throw, with id naming that view.
    missingId: {
      id = R.id.loading_view;
      DomoVipFeaturesLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new DomoVipFeaturesViewBinding((ConstraintLayout) rootView, loadingView, recyclerView);
    }
    // Example: if loading_view is found but recycler_view is not, id is left at recycler_view and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
