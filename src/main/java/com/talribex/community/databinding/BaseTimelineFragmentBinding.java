/*
 * Binds the timeline fragment layout to typed fields for its list, refresh header, refresh footer,
 * refresh container and timeline loading view. bind treats the root itself as baseTimeline, then
 * looks up the five children in order. It stops at the first absent one with a
 * NullPointerException naming its resource. Both inflate overloads converge on bind, and the root
 * stays detached unless the caller asks to attach it.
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

public final class BaseTimelineFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed under a second name; it is not looked up among the
   * children.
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

  private BaseTimelineFragmentBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static BaseTimelineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseTimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. When attachToParent is
    // true, addView attaches the root, and a null parent would fail there.
    View root = inflater.inflate(R.layout.base_timeline_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTimelineFragmentBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // before any missing children are checked.
    ConstraintLayout baseTimeline = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // IDs are checked in the order recycler_view, refresh_footer_view, refresh_header_view,
      // refresh_layout, then timeline_loading_view. With both the footer and the loading view
      // absent, the error names refresh_footer_view.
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

      return new BaseTimelineFragmentBinding((ConstraintLayout) rootView, baseTimeline, recyclerView,
          refreshFooterView, refreshHeaderView, refreshLayout, timelineLoadingView);
    }
    // id still holds the ID of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
