/*
 * Inflates torratix_tab_fragment, a RelativeLayout with a toolbar, two create image views, an
 * open-in-app button, a search bar, a TabLayout, a ProgressBar and a ViewPager2, and binds all
 * eight children. inflate builds the tree, optionally adds it to a parent, and calls bind. bind
 * resolves the ids in field order and either returns a binding with every view set or throws with
 * the first missing id's resource name. The tabs are not linked to the pager here.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

/**
 * Holds the views of the torratix_tab_fragment layout.
 */
public final class TorratixTabFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final ImageView createButton;

  @NonNull
  public final ImageView createPostButton;

  @NonNull
  public final OpenInAppButtonView openInAppButton;

  @NonNull
  public final LinearLayout searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ProgressBar tabLoadingView;

  @NonNull
  public final ViewPager2 viewPager;

  private TorratixTabFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar actionBar, @NonNull ImageView createButton, @NonNull ImageView createPostButton, @NonNull OpenInAppButtonView openInAppButton, @NonNull LinearLayout searchView, @NonNull TabLayout tabLayout, @NonNull ProgressBar tabLoadingView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.createButton = createButton;
    this.createPostButton = createPostButton;
    this.openInAppButton = openInAppButton;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.tabLoadingView = tabLoadingView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below; passing true for attachToParent with a null parent
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.torratix_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixTabFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: with open_in_app_button and view_pager both missing, the fourth check fails, the
    // message names open_in_app_button, and the last four lookups never run.
    missingId: {
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.create_button;
      ImageView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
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

      id = R.id.tab_loading_view;
      ProgressBar tabLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (tabLoadingView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; the arguments follow constructor order, where the
      // two ImageView parameters could be swapped without a compile error.
      return new TorratixTabFragmentBinding((RelativeLayout) rootView, actionBar, createButton, createPostButton, openInAppButton, searchView, tabLayout, tabLoadingView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
