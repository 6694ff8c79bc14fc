/*
 * Holds typed references to the views of the domo_vip_features_loading_view layout: a
 * ConstraintLayout root, one Guideline and six DomoVipFeaturesLoadingItemView children. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up each child by
 * id and hands all of them to the private constructor, so an instance exists only when every child
 * was found. The fields are final and set once, so a binding always refers to the tree it was
 * built from.
 */
package cool.domo.community.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cool.domo.community.android.R;
import cool.domo.community.android.vip.DomoVipFeaturesLoadingItemView;

public final class DomoVipFeaturesLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guide;

  /**
   * Six item views numbered 0 to 5, each matched to loading_item_view_N in the layout; bind
   * fetches them in ascending order after the guideline.
   */
  @NonNull
  public final DomoVipFeaturesLoadingItemView loadingItemView0;

  @NonNull
  public final DomoVipFeaturesLoadingItemView loadingItemView1;

  @NonNull
  public final DomoVipFeaturesLoadingItemView loadingItemView2;

  @NonNull
  public final DomoVipFeaturesLoadingItemView loadingItemView3;

  @NonNull
  public final DomoVipFeaturesLoadingItemView loadingItemView4;

  @NonNull
  public final DomoVipFeaturesLoadingItemView loadingItemView5;

  private DomoVipFeaturesLoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guide, @NonNull DomoVipFeaturesLoadingItemView loadingItemView0,
      @NonNull DomoVipFeaturesLoadingItemView loadingItemView1,
      @NonNull DomoVipFeaturesLoadingItemView loadingItemView2,
      @NonNull DomoVipFeaturesLoadingItemView loadingItemView3,
      @NonNull DomoVipFeaturesLoadingItemView loadingItemView4,
      @NonNull DomoVipFeaturesLoadingItemView loadingItemView5) {
    this.rootView = rootView;
    this.guide = guide;
    this.loadingItemView0 = loadingItemView0;
    this.loadingItemView1 = loadingItemView1;
    this.loadingItemView2 = loadingItemView2;
    this.loadingItemView3 = loadingItemView3;
    this.loadingItemView4 = loadingItemView4;
    this.loadingItemView5 = loadingItemView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, typed as ConstraintLayout because bind cast
    // it.
    return rootView;
  }

  @NonNull
  public static DomoVipFeaturesLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoVipFeaturesLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater uses parent only for layout params;
    // attaching is done separately below, which keeps the returned view the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.domo_vip_features_loading_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoVipFeaturesLoadingViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every failed lookup breaks out of this block to the throw below; only the path where all
    // seven views are found reaches the return.
    missingId: {
      id = R.id.guide;
      // findChildViewById searches the views below rootView for this id; if a view with the id
      // exists but is not a Guideline, the assignment throws ClassCastException instead of
      // reaching the missing-id error.
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.loading_item_view_0;
      DomoVipFeaturesLoadingItemView loadingItemView0 = ViewBindings.findChildViewById(rootView, id);
      if (loadingItemView0 == null) {
        break missingId;
      }

      id = R.id.loading_item_view_1;
      DomoVipFeaturesLoadingItemView loadingItemView1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingItemView1 == null) {
        break missingId;
      }

      id = R.id.loading_item_view_2;
      DomoVipFeaturesLoadingItemView loadingItemView2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingItemView2 == null) {
        break missingId;
      }

      id = R.id.loading_item_view_3;
      DomoVipFeaturesLoadingItemView loadingItemView3 = ViewBindings.findChildViewById(rootView, id);
      if (loadingItemView3 == null) {
        break missingId;
      }

      id = R.id.loading_item_view_4;
      DomoVipFeaturesLoadingItemView loadingItemView4 = ViewBindings.findChildViewById(rootView, id);
      if (loadingItemView4 == null) {
        break missingId;
      }

      id = R.id.loading_item_view_5;
      DomoVipFeaturesLoadingItemView loadingItemView5 = ViewBindings.findChildViewById(rootView, id);
      if (loadingItemView5 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new DomoVipFeaturesLoadingViewBinding((ConstraintLayout) rootView, guide,
          loadingItemView0, loadingItemView1, loadingItemView2, loadingItemView3, loadingItemView4,
          loadingItemView5);
    }
    // id still holds the first lookup that failed: if guide and items 0 and 1 are found but item 2
    // is not, the message names loading_item_view_2 in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
