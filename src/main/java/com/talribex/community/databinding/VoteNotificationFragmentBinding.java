/*
 * Binds the vote-notification screen: a toolbar, a refresh layout with header and footer views, a
 * recycler view, a loading view, and two nested bindings for the empty and network-error states.
 * inflate creates the layout, optionally adds it to parent, then passes the new root to bind. bind
 * resolves each id in a fixed order and wraps the empty and error children in their own bindings.
 * It casts the root to ConstraintLayout, so the layout's top element must be one. The first
 * missing id ends the lookup with a NullPointerException naming it.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.notification.NotificationSubPageLoadingView;
import com.talribex.community.refresh.RefreshFooterView;
import com.talribex.community.refresh.RefreshHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import sh.tyy.tycore.recyclerview.AttractionsRecyclerView;

public final class VoteNotificationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the child with id empty_view; its own children are looked up by its bind
   * when this binding is built.
   */
  @NonNull
  public final DomoNotificationEmptyViewBinding emptyView;

  @NonNull
  public final NetworkErrorViewBinding errorView;

  @NonNull
  public final NotificationSubPageLoadingView loadingView;

  @NonNull
  public final AttractionsRecyclerView recyclerView;

  @NonNull
  public final RefreshFooterView refreshFooterView;

  @NonNull
  public final RefreshHeaderView refreshHeaderView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolBar;

  private VoteNotificationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DomoNotificationEmptyViewBinding emptyView,
      @NonNull NetworkErrorViewBinding errorView,
      @NonNull NotificationSubPageLoadingView loadingView,
      @NonNull AttractionsRecyclerView recyclerView, @NonNull RefreshFooterView refreshFooterView,
      @NonNull RefreshHeaderView refreshHeaderView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshFooterView = refreshFooterView;
    this.refreshHeaderView = refreshHeaderView;
    this.refreshLayout = refreshLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteNotificationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the returned root is detached and gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteNotificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent. Attaching is done by addView below when asked, which keeps root as the view that
    // gets bound.
    View root = inflater.inflate(R.layout.vote_notification_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteNotificationFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so a missing child inside the
      // empty view is reported ahead of, say, a missing tool_bar in this layout.
      DomoNotificationEmptyViewBinding binding_emptyView = DomoNotificationEmptyViewBinding.bind(emptyView);

      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // Same as the empty view: any failure inside the error view's own bind surfaces here, before
      // loading_view and later ids are tried.
      NetworkErrorViewBinding binding_errorView = NetworkErrorViewBinding.bind(errorView);

      id = R.id.loading_view;
      NotificationSubPageLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      AttractionsRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; with any other type this
      // throws ClassCastException instead of the missing-view exception.
      return new VoteNotificationFragmentBinding((ConstraintLayout) rootView, binding_emptyView,
          binding_errorView, loadingView, recyclerView, refreshFooterView, refreshHeaderView,
          refreshLayout, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
