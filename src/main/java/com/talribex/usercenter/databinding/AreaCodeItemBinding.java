/*
 * Wraps one inflated list-row layout and exposes its code text, name text and separator views as
 * typed final fields. The inflate overloads build the view tree and hand its root to bind. bind
 * resolves each child by id once and fails with a NullPointerException naming the first id it
 * cannot find. Callers then read the fields directly instead of repeating lookups.
 */
package com.talribex.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talribex.usercenter.R;

public final class AreaCodeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView codeTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final View separatorView;

  /**
   * Private, so instances come only from bind, after every view has been checked as present.
   */
  private AreaCodeItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView codeTextView,
      @NonNull TextView nameTextView, @NonNull View separatorView) {
    this.rootView = rootView;
    this.codeTextView = codeTextView;
    this.nameTextView = nameTextView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, which is the view bind needs; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.area_code_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaCodeItemBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.code_text_view;
      TextView codeTextView = rootView.findViewById(id);
      if (codeTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = rootView.findViewById(id);
      if (separatorView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all three lookups have succeeded.
      return new AreaCodeItemBinding((ConstraintLayout) rootView, codeTextView, nameTextView,
          separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
