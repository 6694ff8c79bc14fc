/*
 * Wraps the inflated rich_text_view layout, whose root must itself be a RichTextRecyclerView and
 * has no child lookups. Both inflate overloads end in bind, which only checks for null and casts,
 * so getRoot hands back that typed view.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talribex.community.R;
import com.talribex.community.richtext.RichTextRecyclerView;

public final class RichTextViewBinding implements ViewBinding {
  @NonNull
  private final RichTextRecyclerView rootView;

  private RichTextViewBinding(@NonNull RichTextRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RichTextRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RichTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, with parent only supplying layout params; the addView
    // below attaches it only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.rich_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichTextViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new RichTextViewBinding((RichTextRecyclerView) rootView);
  }
}
