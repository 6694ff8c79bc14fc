/*
 * Binds the only_tips_dialog_content_view layout: a ConstraintLayout root with three TextViews and
 * a plain View. inflate creates the tree, optionally adds it to a parent, and passes the root to
 * bind. bind looks up confirm_button, message_text_view, separator_view and title in that order.
 * Any missing child stops the lookup and raises a NullPointerException naming it. Otherwise all
 * four are stored along with the cast root.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class OnlyTipsDialogContentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView messageTextView;

  /**
   * Declared as View, so any view type under separator_view in the layout is accepted without a
   * narrowing cast.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView title;

  private OnlyTipsDialogContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmButton, @NonNull TextView messageTextView,
      @NonNull View separatorView, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.messageTextView = messageTextView;
    this.separatorView = separatorView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlyTipsDialogContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlyTipsDialogContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.only_tips_dialog_content_view, parent, false);
    // When this is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlyTipsDialogContentViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // title is checked last. Example: in a layout with every child except title, the three
      // earlier lookups succeed, id is set to R.id.title, and title is reported.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OnlyTipsDialogContentViewBinding((ConstraintLayout) rootView, confirmButton,
          messageTextView, separatorView, title);
    }
    // id is never stale here: each lookup assigns it just before searching, so it is always the id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
