/*
 * Wraps the rich-text edit item layout, whose root is itself a RichTextEditText, so the binding
 * holds only that view and getRoot returns it with its concrete type.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talribex.community.R;
import com.talribex.community.richtext.RichTextEditText;

public final class RichTextItemEditTextBinding implements ViewBinding {
  @NonNull
  private final RichTextEditText rootView;

  private RichTextItemEditTextBinding(@NonNull RichTextEditText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RichTextEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static RichTextItemEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichTextItemEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the RichTextEditText root rather than the parent; attaching is
    // done separately when asked.
    View root = inflater.inflate(R.layout.rich_text_item_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichTextItemEditTextBinding bind(@NonNull View rootView) {
    // Checked explicitly since no child lookup precedes the cast. A root of another class throws
    // ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RichTextItemEditTextBinding((RichTextEditText) rootView);
  }
}
