/*
 * Binds one row of the report list: a name text, an arrow image and a separator view under a
 * ConstraintLayout root. inflate builds the row and passes it to bind, which resolves the three
 * children in order and throws, naming the first one not found.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class ReportListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowsImageView;

  @NonNull
  public final TextView reportName;

  /**
   * Declared only as View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View separatorView;

  private ReportListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowsImageView, @NonNull TextView reportName,
      @NonNull View separatorView) {
    this.rootView = rootView;
    this.arrowsImageView = arrowsImageView;
    this.reportName = reportName;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and false, the row takes layout params from that container without being added
    // to it. inflate returns the row root, which bind needs, and attachToParent adds it by hand
    // afterwards.
    View root = inflater.inflate(R.layout.report_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.arrows_image_view;
      ImageView arrowsImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowsImageView == null) {
        break missingId;
      }

      id = R.id.report_name;
      TextView reportName = ViewBindings.findChildViewById(rootView, id);
      if (reportName == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      return new ReportListItemBinding((ConstraintLayout) rootView, arrowsImageView, reportName,
          separatorView);
    }
    // The break leaves id at the failing lookup. For example, if arrows_image_view and report_name
    // are found but separator_view is absent, the exception names separator_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
