/*
 * Wraps a layout with a RelativeLayout root and eight required child views, including a toolbar, a
 * tab layout and a ViewPager2, as typed non-null fields. Either inflate overload inflates without
 * attaching, optionally adds the root to the parent, then passes the root to bind. bind resolves
 * each child by id in a fixed order and builds the instance through the private constructor only
 * after all eight are found. Otherwise it throws, naming the first absent id.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talribex.community.R;
import com.talribex.community.share.OpenInAppButtonView;

public final class DomoHomeFragmentBinding implements ViewBinding {
  /**
   * The same object given to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final ImageView createPostButton;

  @NonNull
  public final OpenInAppButtonView openInAppButton;

  @NonNull
  public final ImageView scanButton;

  @NonNull
  public final LinearLayout searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabLayoutContainerView;

  @NonNull
  public final ViewPager2 viewPager;

  private DomoHomeFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar actionBar,
      @NonNull ImageView createPostButton, @NonNull OpenInAppButtonView openInAppButton,
      @NonNull ImageView scanButton, @NonNull LinearLayout searchView, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout tabLayoutContainerView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.createPostButton = createPostButton;
    this.openInAppButton = openInAppButton;
    this.scanButton = scanButton;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.tabLayoutContainerView = tabLayoutContainerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent contributes only layout params. A true
    // attachToParent needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.domo_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoHomeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // findChildViewById searches only the views beneath rootView, never rootView itself, and
    // returns null for every id when rootView is not a ViewGroup. A root of that kind is therefore
    // reported as missing action_bar.
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.create_post_button;
      ImageView createPostButton = ViewBindings.findChildViewById(rootView, id);
      if (createPostButton == null) {
        break missingId;
      }

      id = R.id.open_in_app_button;
      // A view with this id whose class is not OpenInAppButtonView fails with ClassCastException
      // at this assignment, before any later lookup runs.
      OpenInAppButtonView openInAppButton = ViewBindings.findChildViewById(rootView, id);
      if (openInAppButton == null) {
        break missingId;
      }

      id = R.id.scan_button;
      ImageView scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.search_view;
      LinearLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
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

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DomoHomeFragmentBinding((RelativeLayout) rootView, actionBar, createPostButton,
          openInAppButton, scanButton, searchView, tabLayout, tabLayoutContainerView, viewPager);
    }
    // Example: if action_bar through tab_layout are present but tab_layout_container_view is
    // absent, the break leaves id at R.id.tab_layout_container_view. The message then names
    // tab_layout_container_view and never view_pager, even if that view is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
