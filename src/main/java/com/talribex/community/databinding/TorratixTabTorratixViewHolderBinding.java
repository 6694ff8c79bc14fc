/*
 * Wraps a list-row layout with a ConstraintLayout root and five required children: an icon, a
 * separator, a starred-state image, a subtitle and a title. Inflate creates the row detached,
 * attaches it by hand only if asked, and passes the root to bind. Bind finds every child before
 * building the binding and throws on the first one it cannot find.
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

/**
 * Holds the views of the torratix_tab_torratix_view_holder layout.
 */
public final class TorratixTabTorratixViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ImageView starredStateImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private TorratixTabTorratixViewHolderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImageView, @NonNull View separatorView, @NonNull ImageView starredStateImageView, @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.separatorView = separatorView;
    this.starredStateImageView = starredStateImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixTabTorratixViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixTabTorratixViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated row itself, which bind requires. Otherwise
    // the parent would be returned.
    View root = inflater.inflate(R.layout.torratix_tab_torratix_view_holder, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixTabTorratixViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break leaves the id of the view that
      // failed. The order is icon, separator, starred state, subtitle, title. For example, if the
      // subtitle and the title are both missing, only subtitle_text_view is reported.
      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.starred_state_image_view;
      ImageView starredStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (starredStateImageView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Builds the binding only after all five lookups succeeded. The cast fails if the row's root
      // is not a ConstraintLayout.
      return new TorratixTabTorratixViewHolderBinding((ConstraintLayout) rootView, iconImageView, separatorView, starredStateImageView, subtitleTextView, titleTextView);
    }
    // Converts the int id of the first missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
