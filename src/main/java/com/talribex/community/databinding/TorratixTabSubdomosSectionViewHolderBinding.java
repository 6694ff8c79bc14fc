/*
 * Binds the section view holder layout, exposing an expand-state image, a separator and a title.
 * inflate and bind follow the same path as the other bindings: inflate the tree, then resolve each
 * id in order and throw for the first one missing.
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
 * Holds the three required views of torratix_tab_subdomos_section_view_holder, found once in bind.
 */
public final class TorratixTabSubdomosSectionViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expandStateImageView;

  /**
   * Typed as plain View, so a view of any type with the id separator_view satisfies the lookup.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView titleTextView;

  private TorratixTabSubdomosSectionViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expandStateImageView, @NonNull View separatorView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.expandStateImageView = expandStateImageView;
    this.separatorView = separatorView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixTabSubdomosSectionViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixTabSubdomosSectionViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the inflated root for bind.
    View root = inflater.inflate(R.layout.torratix_tab_subdomos_section_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixTabSubdomosSectionViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is expand_state_image_view, separator_view, title_text_view. If several
      // are missing, only the earliest is named in the exception.
      id = R.id.expand_state_image_view;
      ImageView expandStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (expandStateImageView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // title_text_view is also an id in other layouts here. The lookup only searches under this
      // rootView, so those do not interfere.
      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is
      // another type.
      return new TorratixTabSubdomosSectionViewHolderBinding((ConstraintLayout) rootView,
          expandStateImageView, separatorView, titleTextView);
    }
    // id holds the last value assigned, which is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
