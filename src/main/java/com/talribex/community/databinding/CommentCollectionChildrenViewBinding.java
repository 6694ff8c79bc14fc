/*
 * Binds the comment collection children layout's three text views to typed fields. inflate places
 * the layout's views into the required parent and binds that parent, so the parent becomes
 * getRoot. bind looks up comment_text_view_0, comment_text_view_1 and total_text_view in that
 * order and throws a NullPointerException naming the first one absent.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class CommentCollectionChildrenViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView commentTextView0;

  @NonNull
  public final TextView commentTextView1;

  @NonNull
  public final TextView totalTextView;

  private CommentCollectionChildrenViewBinding(@NonNull View rootView,
      @NonNull TextView commentTextView0, @NonNull TextView commentTextView1,
      @NonNull TextView totalTextView) {
    this.rootView = rootView;
    this.commentTextView0 = commentTextView0;
    this.commentTextView1 = commentTextView1;
    this.totalTextView = totalTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentCollectionChildrenViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected before inflating, with the message "parent", because the layout's views are
    // attached directly to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.comment_collection_children_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CommentCollectionChildrenViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.comment_text_view_0;
      TextView commentTextView0 = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView0 == null) {
        break missingId;
      }

      id = R.id.comment_text_view_1;
      TextView commentTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView1 == null) {
        break missingId;
      }

      id = R.id.total_text_view;
      TextView totalTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTextView == null) {
        break missingId;
      }

      // Built only after all three lookups return non-null, so every public field holds a found
      // view.
      return new CommentCollectionChildrenViewBinding(rootView, commentTextView0, commentTextView1,
          totalTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
