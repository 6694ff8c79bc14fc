/*
 * Binds the user posts media fragment layout to typed fields with the same structure as the
 * timeline binding. It has a ConstraintLayout root that is also exposed as baseTimeline, a list, a
 * refresh header and footer inside a refresh container, and a timeline loading view. Inflation
 * always goes through bind, which checks the five children in a fixed order and throws a
 * NullPointerException naming the first one missing, so a returned binding never holds an absent
 * view.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.refresh.RefreshFooterView;
import com.talribex.community.refresh.RefreshHeaderView;
import com.talribex.community.timeline.TimelineLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class BaseUserPostsMediaFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind assigns the root view itself to this field.
   */
  @NonNull
  public final ConstraintLayout baseTimeline;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshFooterView refreshFooterView;

  @NonNull
  public final RefreshHeaderView refreshHeaderView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TimelineLoadingView timelineLoadingView;

  private BaseUserPostsMediaFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseTimeline, @NonNull RecyclerView recyclerView,
      @NonNull RefreshFooterView refreshFooterView, @NonNull RefreshHeaderView refreshHeaderView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TimelineLoadingView timelineLoadingView) {
    this.rootView = rootView;
    this.baseTimeline = baseTimeline;
    this.recyclerView = recyclerView;
    this.refreshFooterView = refreshFooterView;
    this.refreshHeaderView = refreshHeaderView;
    this.refreshLayout = refreshLayout;
    this.timelineLoadingView = timelineLoadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root is inflated without container layout parameters and left
   * unattached.
   */
  @NonNull
  public static BaseUserPostsMediaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseUserPostsMediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for it
    // without adding the view; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.base_user_posts_media_fragment, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseUserPostsMediaFragmentBinding bind(@NonNull View rootView) {
    // The cast comes first, before any lookup, so a root that is not a ConstraintLayout raises
    // ClassCastException rather than a missing-ID error.
    ConstraintLayout baseTimeline = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // Lookups stop at the first failure, so later IDs are never searched once one is absent.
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

      id = R.id.timeline_loading_view;
      TimelineLoadingView timelineLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (timelineLoadingView == null) {
        break missingId;
      }

      return new BaseUserPostsMediaFragmentBinding((ConstraintLayout) rootView, baseTimeline,
          recyclerView, refreshFooterView, refreshHeaderView, refreshLayout, timelineLoadingView);
    }
    // For example, if refresh_layout is missing, id equals R.id.refresh_layout and the message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
