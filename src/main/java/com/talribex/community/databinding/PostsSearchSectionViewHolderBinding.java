/*
 * Binds a layout made of a single TextView. The root and postListTitleTextView hold the same view
 * object, so text set through either field appears in one place. The inflate overloads create the
 * view, optionally attach it, and pass it to bind.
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

public final class PostsSearchSectionViewHolderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same instance as rootView; bind assigns the root, cast to TextView, to both
   * fields.
   */
  @NonNull
  public final TextView postListTitleTextView;

  private PostsSearchSectionViewHolderBinding(@NonNull TextView rootView,
      @NonNull TextView postListTitleTextView) {
    this.rootView = rootView;
    this.postListTitleTextView = postListTitleTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostsSearchSectionViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostsSearchSectionViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.posts_search_section_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostsSearchSectionViewHolderBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass both casts and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup takes place. The root is cast directly and throws ClassCastException if it
    // is not a TextView.
    TextView postListTitleTextView = (TextView) rootView;

    return new PostsSearchSectionViewHolderBinding((TextView) rootView, postListTitleTextView);
  }
}
