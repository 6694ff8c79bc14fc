/*
 * Wraps the comment_detail_fragment layout, whose root RelativeLayout holds a navigation bar, a
 * comment input, a RecyclerView for comments, loading, empty and content-deleted views, a detail
 * container with its detail view, a SmartRefreshLayout with header and footer views, and a nested
 * scroll view. Callers inflate through either overload or hand an existing root to bind. bind
 * resolves all thirteen children by id in alphabetical order and fails on the first one it cannot
 * find. The fields are public and final, so the fragment reads them directly without further
 * lookups.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.common.DetailNestedScrollView;
import com.talribex.community.common.DomoNavigationBar;
import com.talribex.community.editor.CommentInputView;
import com.talribex.community.post.detail.CommentEmptyView;
import com.talribex.community.post.detail.PostDetailLoadingListView;
import com.talribex.community.post.detail.PostDetailLoadingView;
import com.talribex.community.post.detail.commentDetail.CommentDetailView;
import com.talribex.community.refresh.RefreshFooterView;
import com.talribex.community.refresh.RefreshHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds plain references to the views, so the whole layout tree stays reachable for as long as the
 * binding itself is held.
 */
public final class CommentDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DomoNavigationBar actionBar;

  @NonNull
  public final CommentInputView commentInputView;

  @NonNull
  public final RecyclerView commentRecyclerView;

  @NonNull
  public final FrameLayout contentDeletedContainerView;

  @NonNull
  public final FrameLayout detailContainerView;

  @NonNull
  public final PostDetailLoadingView detailLoadingView;

  @NonNull
  public final CommentDetailView detailView;

  @NonNull
  public final CommentEmptyView emptyView;

  @NonNull
  public final PostDetailLoadingListView listLoadingView;

  @NonNull
  public final RefreshFooterView refreshFooterView;

  @NonNull
  public final RefreshHeaderView refreshHeaderView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DetailNestedScrollView rootScrollView;

  /**
   * Private so that every instance passes through bind's checks; its fourteen parameters are the
   * cast root followed by the children in the same order bind finds them.
   */
  private CommentDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull DomoNavigationBar actionBar, @NonNull CommentInputView commentInputView,
      @NonNull RecyclerView commentRecyclerView,
      @NonNull FrameLayout contentDeletedContainerView, @NonNull FrameLayout detailContainerView,
      @NonNull PostDetailLoadingView detailLoadingView, @NonNull CommentDetailView detailView,
      @NonNull CommentEmptyView emptyView, @NonNull PostDetailLoadingListView listLoadingView,
      @NonNull RefreshFooterView refreshFooterView, @NonNull RefreshHeaderView refreshHeaderView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull DetailNestedScrollView rootScrollView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.commentInputView = commentInputView;
    this.commentRecyclerView = commentRecyclerView;
    this.contentDeletedContainerView = contentDeletedContainerView;
    this.detailContainerView = detailContainerView;
    this.detailLoadingView = detailLoadingView;
    this.detailView = detailView;
    this.emptyView = emptyView;
    this.listLoadingView = listLoadingView;
    this.refreshFooterView = refreshFooterView;
    this.refreshHeaderView = refreshHeaderView;
    this.refreshLayout = refreshLayout;
    this.rootScrollView = rootScrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params, for a caller that places the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the optional addView below does the attaching, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.comment_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentDetailFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step stores its id before the lookup, so when a break happens id still names the view
    // that was not found.
    missingId: {
      id = R.id.action_bar;
      DomoNavigationBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.comment_input_view;
      CommentInputView commentInputView = ViewBindings.findChildViewById(rootView, id);
      if (commentInputView == null) {
        break missingId;
      }

      id = R.id.comment_recycler_view;
      RecyclerView commentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentRecyclerView == null) {
        break missingId;
      }

      id = R.id.content_deleted_container_view;
      FrameLayout contentDeletedContainerView = ViewBindings.findChildViewById(rootView, id);
      if (contentDeletedContainerView == null) {
        break missingId;
      }

      id = R.id.detail_container_view;
      FrameLayout detailContainerView = ViewBindings.findChildViewById(rootView, id);
      if (detailContainerView == null) {
        break missingId;
      }

      id = R.id.detail_loading_view;
      PostDetailLoadingView detailLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (detailLoadingView == null) {
        break missingId;
      }

      id = R.id.detail_view;
      CommentDetailView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      CommentEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.list_loading_view;
      PostDetailLoadingListView listLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (listLoadingView == null) {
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

      // refresh_layout is checked after the refresh header and footer views, so a layout lacking
      // all three reports refresh_footer_view first.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.root_scroll_view;
      DetailNestedScrollView rootScrollView = ViewBindings.findChildViewById(rootView, id);
      if (rootScrollView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast happens here, so a root
      // that is not a RelativeLayout throws ClassCastException instead of the missing-view
      // message.
      return new CommentDetailFragmentBinding((RelativeLayout) rootView, actionBar, commentInputView,
          commentRecyclerView, contentDeletedContainerView, detailContainerView, detailLoadingView,
          detailView, emptyView, listLoadingView, refreshFooterView, refreshHeaderView, refreshLayout,
          rootScrollView);
    }
    // Runs only after a break, with id holding the first missing child; for a root without
    // action_bar the message names the action_bar id, since that lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
