/*
 * Holds typed references to the comment notification screen: a toolbar, a pull-to-refresh layout
 * with header and footer views, a recycler view, loading, empty and error states, and a comment
 * input view. Unlike the other layouts here, this one inflates its own ConstraintLayout root and
 * can optionally attach it to a parent. bind resolves each child by ID. The empty and error views
 * are wrapped in their own binding classes through their bind methods, so their subviews are
 * reached through the nested emptyView and errorView objects. The root must be a ConstraintLayout,
 * because bind casts it when building the instance.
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
import com.talribex.community.editor.CommentInputView;
import com.talribex.community.notification.NotificationSubPageLoadingView;
import com.talribex.community.refresh.RefreshFooterView;
import com.talribex.community.refresh.RefreshHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import sh.tyy.tycore.recyclerview.AttractionsRecyclerView;

public final class CommentNotificationFragmentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot can return the concrete type and callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommentInputView commentInputView;

  /**
   * A nested binding rather than a view; its root is the child found under R.id.empty_view, and
   * the same pattern holds for errorView.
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

  private CommentNotificationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommentInputView commentInputView,
      @NonNull DomoNotificationEmptyViewBinding emptyView, @NonNull NetworkErrorViewBinding errorView,
      @NonNull NotificationSubPageLoadingView loadingView,
      @NonNull AttractionsRecyclerView recyclerView, @NonNull RefreshFooterView refreshFooterView,
      @NonNull RefreshHeaderView refreshHeaderView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.commentInputView = commentInputView;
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
  public static CommentNotificationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes get no
    // parent to produce layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentNotificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so that the root's layout params are generated from it, and never
    // attaches here. Attaching is done explicitly below, so bind always receives the new root
    // rather than the parent.
    View root = inflater.inflate(R.layout.comment_notification_fragment, parent, false);
    // Passing true for attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentNotificationFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break from any check, including the two before the nested bind calls, skips the rest and
    // reports id. Each nested bind runs only after its container view has been found.
    missingId: {
      id = R.id.comment_input_view;
      CommentInputView commentInputView = ViewBindings.findChildViewById(rootView, id);
      if (commentInputView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Delegates to that class's bind, so the empty view's own children are resolved before the
      // remaining lookups here. The error view below is handled the same way.
      DomoNotificationEmptyViewBinding binding_emptyView = DomoNotificationEmptyViewBinding.bind(emptyView);

      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      NetworkErrorViewBinding binding_errorView = NetworkErrorViewBinding.bind(errorView);

      // From here on the lookups return plain views again, each stored directly in its field with
      // no nested wrapper.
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

      // The cast happens only after every lookup succeeds. A root that is not a ConstraintLayout
      // therefore fails here with a ClassCastException rather than a missing-view error.
      return new CommentNotificationFragmentBinding((ConstraintLayout) rootView, commentInputView,
          binding_emptyView, binding_errorView, loadingView, recyclerView, refreshFooterView,
          refreshHeaderView, refreshLayout, toolBar);
    }
    // id holds the last ID assigned before the break, which is the view whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
