/*
 * Binds the domo_coin_purchase_order_activity layout, exposing its toolbar, a TabLayout inside a
 * FrameLayout container, a ViewPager2 and a separator view. Callers get an instance from either
 * inflate overload or from bind on an already inflated tree. bind checks all five children in
 * field order and gives up at the first one absent. The class does no wiring of the tabs and pager
 * itself; it only holds the references.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talribex.community.R;

public final class DomoCoinPurchaseOrderActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabLayoutContainerView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ViewPager2 viewPager;

  private DomoCoinPurchaseOrderActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View separatorView, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout tabLayoutContainerView, @NonNull Toolbar toolBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.tabLayout = tabLayout;
    this.tabLayoutContainerView = tabLayoutContainerView;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoCoinPurchaseOrderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result has a detached root with no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoCoinPurchaseOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater reads the root's layout attributes against that
    // parent's params type, even though the view is not attached yet.
    View root = inflater.inflate(R.layout.domo_coin_purchase_order_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoCoinPurchaseOrderActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order separator, tab layout, container, toolbar, pager. If both the tab
    // layout and the pager were absent, the exception would name tab_layout only.
    missingId: {
      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_container_view;
      FrameLayout tabLayoutContainerView = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainerView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws. Only then are the five found
      // views handed to the private constructor.
      return new DomoCoinPurchaseOrderActivityBinding((ConstraintLayout) rootView, separatorView,
          tabLayout, tabLayoutContainerView, toolBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
