/*
 * Binds the notification_message_fragment layout: a ConstraintLayout root with a Toolbar, a
 * TextView and a UserInfoHeaderView. inflate creates the views and passes the root to bind. bind
 * resolves the three children in order and either wraps them in an immutable binding or throws,
 * naming the first one it could not find. The fields are public final, so holders read the views
 * directly and cannot replace them after binding.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.userDetail.UserInfoHeaderView;

public final class NotificationMessageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final TextView contentTextView;

  /**
   * This is a custom view type. The generic lookup in bind casts to UserInfoHeaderView, so
   * header_view in the layout must be that class or a subclass.
   */
  @NonNull
  public final UserInfoHeaderView headerView;

  private NotificationMessageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar actionBar, @NonNull TextView contentTextView,
      @NonNull UserInfoHeaderView headerView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.contentTextView = contentTextView;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate(layout, parent, false) still uses parent, when given, to create the root's layout
    // params without attaching it. Attaching is left to addView below.
    View root = inflater.inflate(R.layout.notification_message_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationMessageFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup so that the code after the labelled block can name whichever
      // view was missing.
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.header_view;
      UserInfoHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      return new NotificationMessageFragmentBinding((ConstraintLayout) rootView, actionBar,
          contentTextView, headerView);
    }
    // This is reached only by a break, never by falling through, because the block ends in a
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
