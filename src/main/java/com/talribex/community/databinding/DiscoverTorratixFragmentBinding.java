/*
 * Gives typed access to the views of the discover_torratix_fragment layout so callers need no
 * findViewById. Both inflate paths pass the inflated root to bind. It resolves the five children
 * by id in a fixed order: tab layout, tab container, toolbar, topic menu button, then the pager.
 * It returns a binding only if all five exist, and otherwise throws a NullPointerException naming
 * the first missing id.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talribex.community.R;

/**
 * Binding for discover_torratix_fragment: a TabLayout and its container, a Toolbar, a topic menu
 * button and a ViewPager2, under a ConstraintLayout root.
 */
public final class DiscoverTorratixFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout tabLayoutContainerView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ImageView topicMenuButton;

  @NonNull
  public final ViewPager2 viewPager;

  private DiscoverTorratixFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout tabLayoutContainerView,
      @NonNull Toolbar toolBar, @NonNull ImageView topicMenuButton,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tabLayoutContainerView = tabLayoutContainerView;
    this.toolBar = toolBar;
    this.topicMenuButton = topicMenuButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTorratixFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTorratixFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the root parent's layout params without
    // adding it. The addView below attaches the root only when asked, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.discover_torratix_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTorratixFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id tracks the current lookup. Example: if the tab layout and its container are found but the
    // toolbar is not, the break leaves id as R.id.tool_bar. The last two lookups are then skipped
    // and the exception names tool_bar.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_container_view;
      LinearLayout tabLayoutContainerView = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainerView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.topic_menu_button;
      ImageView topicMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (topicMenuButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new DiscoverTorratixFragmentBinding((ConstraintLayout) rootView, tabLayout,
          tabLayoutContainerView, toolBar, topicMenuButton, viewPager);
    }
    // Only reached through a break; the failed id becomes its package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
