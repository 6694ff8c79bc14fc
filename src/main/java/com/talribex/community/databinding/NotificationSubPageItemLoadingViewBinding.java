/*
 * Wraps the notification_sub_page_item_loading_view layout, whose root is a FrameLayout with no
 * children to look up. inflate builds the view and passes it to bind. bind only checks for null
 * and casts, so no missing-view exception can arise here.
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

public final class NotificationSubPageItemLoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private NotificationSubPageItemLoadingViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSubPageItemLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSubPageItemLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_sub_page_item_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSubPageItemLoadingViewBinding bind(@NonNull View rootView) {
    // With no child lookups there is no labelled block. A null root is rejected explicitly with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new NotificationSubPageItemLoadingViewBinding((FrameLayout) rootView);
  }
}
