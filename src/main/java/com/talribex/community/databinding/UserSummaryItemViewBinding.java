/*
 * Holds typed references to an icon, two text views and a shimmer loading container, all found
 * under one root view. bind looks up each child by id and builds the holder only when all four are
 * present; otherwise it throws, naming the first id it could not find. inflate adds the layout's
 * views into a caller's parent and then binds that parent, so the parent itself becomes the root.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talribex.community.R;

public final class UserSummaryItemViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; after inflate this is the parent passed in, not a newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView itemTextView;

  @NonNull
  public final ShimmerFrameLayout summaryItemLoadingView;

  @NonNull
  public final TextView valueTextView;

  private UserSummaryItemViewBinding(@NonNull View rootView, @NonNull ImageView iconImageView,
      @NonNull TextView itemTextView, @NonNull ShimmerFrameLayout summaryItemLoadingView,
      @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.itemTextView = itemTextView;
    this.summaryItemLoadingView = summaryItemLoadingView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSummaryItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // still holding the last id tried. For example, if item_text_view is absent, id was just set
    // to it, so the message names that resource.
    missingId: {
      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.item_text_view;
      TextView itemTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView == null) {
        break missingId;
      }

      id = R.id.summary_item_loading_view;
      ShimmerFrameLayout summaryItemLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (summaryItemLoadingView == null) {
        break missingId;
      }

      id = R.id.value_text_view;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      return new UserSummaryItemViewBinding(rootView, iconImageView, itemTextView,
          summaryItemLoadingView, valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UserSummaryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked despite the non-null annotation, because the layout's views are placed into parent
    // and bind then searches under it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent, which is why bind is given
    // parent rather than a separate root.
    inflater.inflate(R.layout.user_summary_item_view, parent);
    return bind(parent);
  }
}
