/*
 * Wraps the timeline item loading layout, which exposes no child views, only its FrameLayout root.
 * inflate builds the view and optionally attaches it, then bind checks the root for null and casts
 * it.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talribex.community.R;

public final class TimelineItemLoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TimelineItemLoadingViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_item_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemLoadingViewBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so null is the only input rejected by
    // name; a root that is not a FrameLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TimelineItemLoadingViewBinding((FrameLayout) rootView);
  }
}
