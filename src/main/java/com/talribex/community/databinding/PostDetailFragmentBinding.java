/*
 * Binds the post detail screen: navigation bar, comment input and list, deleted-content and detail
 * containers, a ComposeView for the detail, loading and empty views, a jump button, and a
 * SmartRefreshLayout with its header, footer and scroll view. The inflate overloads load the
 * layout and pass its root to bind. bind resolves fourteen required children by id in a fixed
 * order and builds the instance only when all are present. The root must be a ConstraintLayout
 * because bind casts it, and the first missing id is reported through a NullPointerException, so
 * no field of a built binding is null.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.talribex.community.refresh.RefreshFooterView;
import com.talribex.community.refresh.RefreshHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PostDetailFragmentBinding implements ViewBinding {
  /**
   * Private root, reached only through getRoot; bind's cast guarantees it is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * detailView is a ComposeView, so what it shows comes from composable content set on it after
   * binding rather than from the layout.
   */
  @NonNull
  public final ComposeView detailView;

  @NonNull
  public final CommentEmptyView emptyView;

  @NonNull
  public final ImageView jumpToCommentsSectionButton;

  @NonNull
  public final PostDetailLoadingListView listLoadingView;

  @NonNull
  public final RefreshFooterView refreshFooterView;

  @NonNull
  public final RefreshHeaderView refreshHeaderView;

  /**
   * refreshLayout, refreshHeaderView and refreshFooterView are looked up independently; bind does
   * not check that the header and footer sit inside the refresh layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DetailNestedScrollView rootScrollView;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private PostDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DomoNavigationBar actionBar, @NonNull CommentInputView commentInputView,
      @NonNull RecyclerView commentRecyclerView,
      @NonNull FrameLayout contentDeletedContainerView, @NonNull FrameLayout detailContainerView,
      @NonNull PostDetailLoadingView detailLoadingView, @NonNull ComposeView detailView,
      @NonNull CommentEmptyView emptyView, @NonNull ImageView jumpToCommentsSectionButton,
      @NonNull PostDetailLoadingListView listLoadingView,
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
    this.jumpToCommentsSectionButton = jumpToCommentsSectionButton;
    this.listLoadingView = listLoadingView;
    this.refreshFooterView = refreshFooterView;
    this.refreshHeaderView = refreshHeaderView;
    this.refreshLayout = refreshLayout;
    this.rootScrollView = rootScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, no layout params are built for the root and nothing is attached.
   */
  @NonNull
  public static PostDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the root, not the parent, is returned; a given parent still shapes the
    // root's layout params before any attaching below.
    View root = inflater.inflate(R.layout.post_detail_fragment, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailFragmentBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below names the missing view.
    int id;
    // A single break from any failed lookup skips the return and lands on the error path below.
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
      ComposeView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      CommentEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.jump_to_comments_section_button;
      ImageView jumpToCommentsSectionButton = ViewBindings.findChildViewById(rootView, id);
      if (jumpToCommentsSectionButton == null) {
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

      // The cast requires rootView to be a ConstraintLayout; another view type throws
      // ClassCastException even after every child was found.
      return new PostDetailFragmentBinding((ConstraintLayout) rootView, actionBar,
          commentInputView, commentRecyclerView, contentDeletedContainerView, detailContainerView,
          detailLoadingView, detailView, emptyView, jumpToCommentsSectionButton, listLoadingView,
          refreshFooterView, refreshHeaderView, refreshLayout, rootScrollView);
    }
    // Example: if only emptyView is missing, the seven lookups before it succeed, id holds
    // R.id.empty_view at the break, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
