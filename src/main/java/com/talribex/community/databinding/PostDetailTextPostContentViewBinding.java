/*
 * Wraps a layout whose root is itself a single TextView, so the binding holds only that view and
 * has no child lookups. Callers either inflate the layout through the static inflate methods or
 * pass an already inflated view to bind, then reach the text view through getRoot.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talribex.community.R;

public final class PostDetailTextPostContentViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PostDetailTextPostContentViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailTextPostContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailTextPostContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a given parent supply layout params, and the
    // returned view stays the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.post_detail_text_post_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailTextPostContentViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PostDetailTextPostContentViewBinding((TextView) rootView);
  }
}
