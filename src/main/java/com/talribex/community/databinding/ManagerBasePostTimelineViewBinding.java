/*
 * Binds the manager_base_post_timeline_view layout, whose views are inflated straight into a
 * caller-supplied parent that then serves as the root. The binding gives typed access to the
 * content container, header, footer, manager menu and title text views. inflate must be given a
 * non-null parent. bind then checks the five required ids in order and throws naming the first
 * missing one, so every public field is non-null once the binding is built.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.managerCenter.ManagementPostTimelineHeaderView;
import com.talribex.community.managerCenter.TimelineBottomManagerMenu;
import com.talribex.community.post.PostTimelineFooterView;
import com.talribex.community.timeline.PostTitleIndentTextView;

public final class ManagerBasePostTimelineViewBinding implements ViewBinding {
  /**
   * Held as a plain View and never cast, since the root here is whatever parent was passed to
   * inflate or bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout contentContainerView;

  @NonNull
  public final PostTimelineFooterView timelineFooterView;

  @NonNull
  public final ManagementPostTimelineHeaderView timelineHeaderView;

  @NonNull
  public final TimelineBottomManagerMenu timelineManagerMenu;

  @NonNull
  public final PostTitleIndentTextView titleTextView;

  private ManagerBasePostTimelineViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout contentContainerView,
      @NonNull PostTimelineFooterView timelineFooterView,
      @NonNull ManagementPostTimelineHeaderView timelineHeaderView,
      @NonNull TimelineBottomManagerMenu timelineManagerMenu,
      @NonNull PostTitleIndentTextView titleTextView) {
    this.rootView = rootView;
    this.contentContainerView = contentContainerView;
    this.timelineFooterView = timelineFooterView;
    this.timelineHeaderView = timelineHeaderView;
    this.timelineManagerMenu = timelineManagerMenu;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ManagerBasePostTimelineViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and leaves no separate root
    // to return, so the parent itself is bound next.
    inflater.inflate(R.layout.manager_base_post_timeline_view, parent);
    // Lookups run over all of parent's children, including any it held before this call.
    return bind(parent);
  }

  @NonNull
  public static ManagerBasePostTimelineViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so after a break it holds the id of the missing view for
    // the error message.
    missingId: {
      id = R.id.content_container_view;
      ConstraintLayout contentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (contentContainerView == null) {
        break missingId;
      }

      id = R.id.timeline_footer_view;
      PostTimelineFooterView timelineFooterView = ViewBindings.findChildViewById(rootView, id);
      if (timelineFooterView == null) {
        break missingId;
      }

      id = R.id.timeline_header_view;
      ManagementPostTimelineHeaderView timelineHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (timelineHeaderView == null) {
        break missingId;
      }

      id = R.id.timeline_manager_menu;
      TimelineBottomManagerMenu timelineManagerMenu = ViewBindings.findChildViewById(rootView, id);
      if (timelineManagerMenu == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      PostTitleIndentTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ManagerBasePostTimelineViewBinding(rootView, contentContainerView,
          timelineFooterView, timelineHeaderView, timelineManagerMenu, titleTextView);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so a missing
    // title view is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
