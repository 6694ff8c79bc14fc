/*
 * Inflates the user_detail_fragment layout and holds typed references to nine views inside it,
 * plus its root, so callers can reach them without their own lookups. Both inflate overloads end
 * in bind. bind finds each required view under the given root and builds the binding only when all
 * nine are present; otherwise it throws, naming the first id it did not find. The binding keeps no
 * state beyond these final references, which are fixed at construction.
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
import com.talribex.community.userDetail.UserDetailHeaderView;
import com.talribex.uikit.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class UserDetailFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to RelativeLayout, so a layout whose top
   * element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View actionBarBackgroundView;

  @NonNull
  public final NavigationBar appBar;

  @NonNull
  public final RefreshHeaderView refreshHeaderView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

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

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private UserDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarBackgroundView, @NonNull NavigationBar appBar,
      @NonNull RefreshHeaderView refreshHeaderView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull DetailNestedScrollView scrollView, @NonNull TabLayout tabLayout,
      @NonNull ImageView topBackgroundImageView, @NonNull UserDetailHeaderView userDetailHeaderView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionBarBackgroundView = actionBarBackgroundView;
    this.appBar = appBar;
    this.refreshHeaderView = refreshHeaderView;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.topBackgroundImageView = topBackgroundImageView;
    this.userDetailHeaderView = userDetailHeaderView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. parent is passed only
    // so the inflater can build layout params for the root; attaching is done by hand next.
    View root = inflater.inflate(R.layout.user_detail_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root rather than parent, so the lookups cover only this layout.
    return bind(root);
  }

  @NonNull
  public static UserDetailFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the throw, with
    // id still holding the id that failed.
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

      // Reached only when all nine lookups returned non-null, which backs the @NonNull fields.
      return new UserDetailFragmentBinding((RelativeLayout) rootView, actionBarBackgroundView,
          appBar, refreshHeaderView, refreshLayout, scrollView, tabLayout, topBackgroundImageView,
          userDetailHeaderView, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name, so the message ends in
    // ":id/tab_layout" when the tab layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
