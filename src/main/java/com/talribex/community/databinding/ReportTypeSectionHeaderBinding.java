/*
 * The header layout is a single TextView, so the binding keeps only that root and exposes no child
 * fields; getRoot returns it with its TextView type.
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

public final class ReportTypeSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ReportTypeSectionHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportTypeSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportTypeSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the TextView itself, which bind casts; attachToParent adds it to
    // parent afterwards.
    View root = inflater.inflate(R.layout.report_type_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportTypeSectionHeaderBinding bind(@NonNull View rootView) {
    // The check is explicit because no child lookup runs that would fail first. A root that is not
    // a TextView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ReportTypeSectionHeaderBinding((TextView) rootView);
  }
}
