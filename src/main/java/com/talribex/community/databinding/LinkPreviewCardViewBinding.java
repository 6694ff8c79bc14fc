/*
 * Binds the link preview card layout, which is inflated straight into a parent the caller supplies
 * rather than under a top view of its own. inflate adds the layout's views to that parent and then
 * binds the parent itself, so getRoot returns the caller's parent. bind finds the description
 * text, icon, shimmer loading view and title by id, and throws if any of them is absent.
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

public final class LinkPreviewCardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ShimmerFrameLayout loadingView;

  @NonNull
  public final TextView titleTextView;

  private LinkPreviewCardViewBinding(@NonNull View rootView,
      @NonNull TextView descriptionTextView, @NonNull ImageView iconImageView,
      @NonNull ShimmerFrameLayout loadingView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.loadingView = loadingView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkPreviewCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message "parent" before any inflation starts, even though the parameter is
    // annotated non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so no addView step follows,
    // and the returned view is ignored.
    inflater.inflate(R.layout.link_preview_card_view, parent);
    // bind is given the parent rather than an inflated top view, because the card's children now
    // sit inside it.
    return bind(parent);
  }

  @NonNull
  public static LinkPreviewCardViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its id.
    int id;
    // The lookup order is description, icon, loading and then title, and it decides which id is
    // named when more than one is missing.
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ShimmerFrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is kept as a plain View without a cast, so any kind of parent is accepted.
      return new LinkPreviewCardViewBinding(rootView, descriptionTextView, iconImageView,
          loadingView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
