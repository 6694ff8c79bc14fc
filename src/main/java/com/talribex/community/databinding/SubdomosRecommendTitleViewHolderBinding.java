/*
 * Binds subdomos_recommend_title_view_holder, a ConstraintLayout with one required TextView
 * exposed as titleTextView. inflate builds the tree and passes it to bind, which is the only place
 * a binding is created.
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

public final class SubdomosRecommendTitleViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTextView;

  private SubdomosRecommendTitleViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubdomosRecommendTitleViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubdomosRecommendTitleViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater's result is the new root, not the parent.
    // Attaching is left to the addView call.
    View root = inflater.inflate(R.layout.subdomos_recommend_title_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubdomosRecommendTitleViewHolderBinding bind(@NonNull View rootView) {
    // With a single view there is no labeled block. The null check throws directly, naming
    // title_text_view by its resource name.
    int id = R.id.title_text_view;
    TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
    if (titleTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast, not looked up. A root of any type other than ConstraintLayout fails here.
    return new SubdomosRecommendTitleViewHolderBinding((ConstraintLayout) rootView, titleTextView);
  }
}
