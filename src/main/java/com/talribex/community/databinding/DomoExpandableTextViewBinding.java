/*
 * Binds a layout whose root is itself the only exposed view, a TextView, so rootView and
 * expandableTextView always refer to the same object. inflate delegates to bind, which does no id
 * lookup, only a null check and a cast.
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

public final class DomoExpandableTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView expandableTextView;

  private DomoExpandableTextViewBinding(@NonNull TextView rootView,
      @NonNull TextView expandableTextView) {
    this.rootView = rootView;
    this.expandableTextView = expandableTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.domo_expandable_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoExpandableTextViewBinding bind(@NonNull View rootView) {
    // Casting null never throws, so without this check the casts below would accept null and the
    // binding would hold null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView expandableTextView = (TextView) rootView;

    return new DomoExpandableTextViewBinding((TextView) rootView, expandableTextView);
  }
}
