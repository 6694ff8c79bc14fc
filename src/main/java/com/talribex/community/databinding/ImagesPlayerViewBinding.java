/*
 * Binds R.layout.images_player_view to seven public fields. Its ConstraintLayout root holds a
 * ViewPager2 inside a NestedScrollableHost, a SpringDotsIndicator and its container, a page
 * indicator container with a text view, and an image button. The inflate overloads inflate the
 * layout detached, optionally attach it by hand, and pass the root to bind. bind resolves the
 * seven children one at a time and either builds the binding with all of them non-null or throws a
 * NullPointerException naming the first that is missing.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talribex.community.R;
import com.talribex.community.custom.NestedScrollableHost;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public final class ImagesPlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiParamsButton;

  @NonNull
  public final SpringDotsIndicator indicatorsView;

  @NonNull
  public final LinearLayout indicatorsViewContainer;

  @NonNull
  public final LinearLayout pageIndicatorsContainerView;

  @NonNull
  public final TextView pageIndicatorsTextView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final NestedScrollableHost viewPagerContainer;

  private ImagesPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aiParamsButton, @NonNull SpringDotsIndicator indicatorsView,
      @NonNull LinearLayout indicatorsViewContainer,
      @NonNull LinearLayout pageIndicatorsContainerView, @NonNull TextView pageIndicatorsTextView,
      @NonNull ViewPager2 viewPager, @NonNull NestedScrollableHost viewPagerContainer) {
    this.rootView = rootView;
    this.aiParamsButton = aiParamsButton;
    this.indicatorsView = indicatorsView;
    this.indicatorsViewContainer = indicatorsViewContainer;
    this.pageIndicatorsContainerView = pageIndicatorsContainerView;
    this.pageIndicatorsTextView = pageIndicatorsTextView;
    this.viewPager = viewPager;
    this.viewPagerContainer = viewPagerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagesPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent and false, so the returned root is detached and the inflater has no
    // parent from which to build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagesPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, which would then return parent; the root returned
    // here is what bind expects. With attachToParent true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.images_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagesPlayerViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the child being looked up; after a break it still names the one that was not
    // found.
    int id;
    missingId: {
      // The seven lookups run in field order, from ai_params_button to view_pager_container. If,
      // say, both view_pager and indicators_view are absent, indicators_view is reported because
      // it is checked earlier.
      id = R.id.ai_params_button;
      ImageView aiParamsButton = ViewBindings.findChildViewById(rootView, id);
      if (aiParamsButton == null) {
        break missingId;
      }

      id = R.id.indicators_view;
      SpringDotsIndicator indicatorsView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorsView == null) {
        break missingId;
      }

      id = R.id.indicators_view_container;
      LinearLayout indicatorsViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorsViewContainer == null) {
        break missingId;
      }

      id = R.id.page_indicators_container_view;
      LinearLayout pageIndicatorsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorsContainerView == null) {
        break missingId;
      }

      id = R.id.page_indicators_text_view;
      TextView pageIndicatorsTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorsTextView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_container;
      NestedScrollableHost viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed; the cast throws a ClassCastException if the
      // root is not a ConstraintLayout.
      return new ImagesPlayerViewBinding((ConstraintLayout) rootView, aiParamsButton,
          indicatorsView, indicatorsViewContainer, pageIndicatorsContainerView,
          pageIndicatorsTextView, viewPager, viewPagerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
