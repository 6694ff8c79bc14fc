/*
 * Binds the tab bar activity layout, whose root RelativeLayout holds a page FrameLayout and a
 * MainTabBarView. bind looks up the two children by id and casts the root itself, never searching
 * for it, then builds the binding. The root ends up stored twice, once privately for getRoot and
 * once as the public rootView field.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.tabBar.MainTabBarView;

public final class CommunityTabBarActivityBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the same object as the public rootView field.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout pageContainer;

  /**
   * Set from the very same cast root as rootLayout, so both fields point to one object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MainTabBarView tabBarView;

  private CommunityTabBarActivityBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FrameLayout pageContainer, @NonNull RelativeLayout rootView,
      @NonNull MainTabBarView tabBarView) {
    this.rootLayout = rootLayout;
    this.pageContainer = pageContainer;
    this.rootView = rootView;
    this.tabBarView = tabBarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CommunityTabBarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityTabBarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_tab_bar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityTabBarActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.page_container;
      FrameLayout pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      // The cast comes after the page_container lookup, so a missing page container is reported
      // before a wrong root type is noticed.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tab_bar_view;
      MainTabBarView tabBarView = ViewBindings.findChildViewById(rootView, id);
      if (tabBarView == null) {
        break missingId;
      }

      // rootLayout is passed twice, once for each root field.
      return new CommunityTabBarActivityBinding(rootLayout, pageContainer, rootLayout,
          tabBarView);
    }
    // id still holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
