/*
 * Wraps one inflated layout whose top element is a RelativeLayout and exposes twelve views from it
 * as final fields, so a screen can reach them without its own lookups. Either inflate overload
 * builds the tree from the layout resource and passes its root to bind. bind finds eleven required
 * views by id in a fixed order and then calls the private constructor, so a binding is built only
 * when every lookup succeeded. The root appears twice, once privately for getRoot and once as the
 * public rootView field, and both are set from the same object.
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
import com.talribex.community.refresh.RefreshHeaderView;
import com.talribex.community.share.OpenInAppButtonView;
import com.talribex.community.userDetail.UserDetailHeaderView;
import com.talribex.uikit.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DomoMeFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same object as the public rootView field, since bind passes the
   * cast root for both.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final View actionBarBackgroundView;

  @NonNull
  public final NavigationBar appBar;

  @NonNull
  public final ImageView createPostButton;

  @NonNull
  public final OpenInAppButtonView openInAppButton;

  @NonNull
  public final RefreshHeaderView refreshHeaderView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Not looked up by id like the other fields: bind fills it with the root view itself, so it and
   * getRoot() are the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DetailNestedScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView topBackgroundImageView;

  @NonNull
  public final UserDetailHeaderView userDetailHeaderView;

  @NonNull
  public final ViewPager2 viewPager;

  private DomoMeFragmentBinding(@NonNull RelativeLayout rootLayout,
      @NonNull View actionBarBackgroundView, @NonNull NavigationBar appBar,
      @NonNull ImageView createPostButton, @NonNull OpenInAppButtonView openInAppButton,
      @NonNull RefreshHeaderView refreshHeaderView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rootView, @NonNull DetailNestedScrollView scrollView,
      @NonNull TabLayout tabLayout, @NonNull ImageView topBackgroundImageView,
      @NonNull UserDetailHeaderView userDetailHeaderView, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.actionBarBackgroundView = actionBarBackgroundView;
    this.appBar = appBar;
    this.createPostButton = createPostButton;
    this.openInAppButton = openInAppButton;
    this.refreshHeaderView = refreshHeaderView;
    this.refreshLayout = refreshLayout;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.topBackgroundImageView = topBackgroundImageView;
    this.userDetailHeaderView = userDetailHeaderView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and does not attach, leaving the caller to place getRoot() in a
   * container.
   */
  @NonNull
  public static DomoMeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoMeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root for bind, not the parent.
    // The parent, when given, only supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.domo_me_fragment, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks eleven child ids in order and reports only the first one that is missing.
   */
  @NonNull
  public static DomoMeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.action_bar_background_view;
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

      id = R.id.open_in_app_button;
      OpenInAppButtonView openInAppButton = ViewBindings.findChildViewById(rootView, id);
      if (openInAppButton == null) {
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

      // The root is cast here, between the refresh_layout and scroll_view lookups. A root that is
      // not a RelativeLayout therefore raises ClassCastException before the remaining ids are
      // checked, while a missing earlier view still reports its id first.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.scroll_view;
      DetailNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.user_detail_header_view;
      UserDetailHeaderView userDetailHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (userDetailHeaderView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The first argument and rootView1 are the same object cast twice, which is how the private
      // root and the public rootView field end up identical.
      return new DomoMeFragmentBinding((RelativeLayout) rootView, actionBarBackgroundView, appBar,
          createPostButton, openInAppButton, refreshHeaderView, refreshLayout, rootView1, scrollView,
          tabLayout, topBackgroundImageView, userDetailHeaderView, viewPager);
    }
    // Converts the failing numeric id into its full resource name for the message; for instance, a
    // missing tab_layout is reported by its package:id/tab_layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
