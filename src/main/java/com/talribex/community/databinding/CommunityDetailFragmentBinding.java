/*
 * Binds the community-detail screen layout: a RelativeLayout root holding an app bar, an
 * action-bar background view, a top background image, a header view, a tab layout with a
 * ViewPager2, a SmartRefreshLayout with its own refresh header view, a nested scroll view, a
 * separator and a create-post button. inflate builds the tree from
 * R.layout.community_detail_fragment, and bind resolves all eleven children, returning a binding
 * only when every one is present. The fields are final references into that one tree, so a new
 * binding is needed whenever the tree is re-inflated.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talribex.community.R;
import com.talribex.community.common.DetailNestedScrollView;
import com.talribex.community.communityDetail.CommunityDetailHeaderView;
import com.talribex.community.refresh.RefreshHeaderView;
import com.talribex.uikit.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CommunityDetailFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout; the cast in bind guarantees the root has this
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View actionBarBackgroundView;

  @NonNull
  public final NavigationBar appBar;

  @NonNull
  public final ImageView createPostButton;

  @NonNull
  public final CommunityDetailHeaderView headerView;

  @NonNull
  public final RefreshHeaderView refreshHeaderView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DetailNestedScrollView scrollView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView topBackgroundImageView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, and called only from bind after all eleven lookups succeed, so no field is ever null.
   */
  private CommunityDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarBackgroundView, @NonNull NavigationBar appBar,
      @NonNull ImageView createPostButton, @NonNull CommunityDetailHeaderView headerView,
      @NonNull RefreshHeaderView refreshHeaderView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull DetailNestedScrollView scrollView, @NonNull View separatorView,
      @NonNull TabLayout tabLayout, @NonNull ImageView topBackgroundImageView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionBarBackgroundView = actionBarBackgroundView;
    this.appBar = appBar;
    this.createPostButton = createPostButton;
    this.headerView = headerView;
    this.refreshHeaderView = refreshHeaderView;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.separatorView = separatorView;
    this.tabLayout = tabLayout;
    this.topBackgroundImageView = topBackgroundImageView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from parent
    // without attaching it. addView then runs only on request, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.community_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityDetailFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.action_bar_background_view;
      // findChildViewById searches each child subtree in order, so views nested deep inside the
      // scroll view or refresh layout are still found. If an ID appears twice, the first match in
      // that order is bound.
      View actionBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBackgroundView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      NavigationBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.create_post_button;
      ImageView createPostButton = ViewBindings.findChildViewById(rootView, id);
      if (createPostButton == null) {
        break missingId;
      }

      id = R.id.header_view;
      CommunityDetailHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.refresh_header_view;
      RefreshHeaderView refreshHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeaderView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      DetailNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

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

      id = R.id.top_background_image_view;
      ImageView topBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (topBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a RelativeLayout.
      return new CommunityDetailFragmentBinding((RelativeLayout) rootView,
          actionBarBackgroundView, appBar, createPostButton, headerView, refreshHeaderView,
          refreshLayout, scrollView, separatorView, tabLayout, topBackgroundImageView, viewPager);
    }
    // If tab_layout is missing, the eight earlier lookups pass, id is R.id.tab_layout, and the
    // message ends with its full resource name in package:id/entry form; top_background_image_view
    // and view_pager are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
