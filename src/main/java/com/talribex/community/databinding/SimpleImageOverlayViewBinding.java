/*
 * Wraps the simple_image_overlay_view layout in typed final fields, so callers reach its close
 * button, page detail text and top menu without their own lookups. Both inflate overloads build
 * the view tree and pass its root to bind. bind resolves every child by id and either returns a
 * complete binding or throws. bind can also be called alone on a view tree built elsewhere.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class SimpleImageOverlayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView pageDetailText;

  @NonNull
  public final RelativeLayout topMenu;

  private SimpleImageOverlayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView pageDetailText,
      @NonNull RelativeLayout topMenu) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.pageDetailText = pageDetailText;
    this.topMenu = topMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleImageOverlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached anywhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleImageOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params; attaching happens
    // below through addView, and only when attachToParent is true, in which case parent must not
    // be null.
    View root = inflater.inflate(R.layout.simple_image_overlay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleImageOverlayViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close_button;
      // findChildViewById is generic, so a view with this id that is not an ImageView fails here
      // with ClassCastException rather than counting as missing.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.page_detail_text;
      TextView pageDetailText = ViewBindings.findChildViewById(rootView, id);
      if (pageDetailText == null) {
        break missingId;
      }

      id = R.id.top_menu;
      RelativeLayout topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      return new SimpleImageOverlayViewBinding((ConstraintLayout) rootView, closeButton,
          pageDetailText, topMenu);
    }
    // Example: if close_button is found but page_detail_text is not, id still holds
    // R.id.page_detail_text and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
