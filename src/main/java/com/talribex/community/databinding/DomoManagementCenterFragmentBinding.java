/*
 * Wraps one inflated layout and exposes thirteen of its child views, each found by id, as final
 * fields so a screen can use them without repeated lookups. Control enters through either inflate
 * overload or directly through bind. inflate builds the view tree from the layout resource and
 * hands its root to bind, which looks up every required child and only then calls the private
 * constructor. A binding object therefore exists only when all thirteen views were found, so none
 * of its fields is null. The fields are fixed at construction and point into the same tree that
 * getRoot returns.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.managerCenter.ManagerCenterBottomMenu;
import com.talribex.community.refresh.RefreshFooterView;
import com.talribex.community.refresh.RefreshHeaderView;
import com.talribex.community.timeline.TimelineLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DomoManagementCenterFragmentBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which returns it typed as
   * ConstraintLayout. bind casts the inflated root to this type, so a layout whose top element is
   * another class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ManagerCenterBottomMenu bottomMenu;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final FrameLayout errorContainerView;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshFooterView refreshFooterView;

  @NonNull
  public final RefreshHeaderView refreshHeaderView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final TimelineLoadingView timelineLoadingView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final LinearLayout toolBarMenuContainerView;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is a non-null view
   * from the same tree.
   */
  private DomoManagementCenterFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ManagerCenterBottomMenu bottomMenu, @NonNull TextView cancelButton,
      @NonNull FrameLayout errorContainerView, @NonNull ImageView helpButton,
      @NonNull RecyclerView recyclerView, @NonNull RefreshFooterView refreshFooterView,
      @NonNull RefreshHeaderView refreshHeaderView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView searchButton, @NonNull TimelineLoadingView timelineLoadingView,
      @NonNull TextView titleTextView, @NonNull Toolbar toolBar,
      @NonNull LinearLayout toolBarMenuContainerView) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.cancelButton = cancelButton;
    this.errorContainerView = errorContainerView;
    this.helpButton = helpButton;
    this.recyclerView = recyclerView;
    this.refreshFooterView = refreshFooterView;
    this.refreshHeaderView = refreshHeaderView;
    this.refreshLayout = refreshLayout;
    this.searchButton = searchButton;
    this.timelineLoadingView = timelineLoadingView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.toolBarMenuContainerView = toolBarMenuContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout parameters from a
   * container; the caller adds getRoot() to a parent itself.
   */
  @NonNull
  public static DomoManagementCenterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoManagementCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because with true the inflater
    // would return the parent instead of the layout's own root. The parent, when given, still lets
    // the inflater build layout parameters for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.domo_management_center_fragment, parent, false);
    // Adding needs a non-null parent, so attachToParent may be true only when a parent is passed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout, not only one from inflate.
   */
  @NonNull
  public static DomoManagementCenterFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores the id before its lookup, so after a break, id holds the id that failed.
    // For example, if both cancel_button and help_button are absent, the cancel_button check
    // breaks first and the error names only that one.
    missingId: {
      id = R.id.bottom_menu;
      ManagerCenterBottomMenu bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.error_container_view;
      FrameLayout errorContainerView = ViewBindings.findChildViewById(rootView, id);
      if (errorContainerView == null) {
        break missingId;
      }

      id = R.id.help_button;
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_footer_view;
      RefreshFooterView refreshFooterView = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooterView == null) {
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

      id = R.id.search_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.timeline_loading_view;
      TimelineLoadingView timelineLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (timelineLoadingView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tool_bar_menu_container_view;
      LinearLayout toolBarMenuContainerView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarMenuContainerView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views.
      return new DomoManagementCenterFragmentBinding((ConstraintLayout) rootView, bottomMenu,
          cancelButton, errorContainerView, helpButton, recyclerView, refreshFooterView,
          refreshHeaderView, refreshLayout, searchButton, timelineLoadingView, titleTextView, toolBar,
          toolBarMenuContainerView);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:type/entry, so the message names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view ends in this NullPointerException, thrown from bind and
    // so also from both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
