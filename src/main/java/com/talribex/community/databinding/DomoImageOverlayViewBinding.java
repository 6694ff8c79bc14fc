/*
 * Holds typed references to the views of the domo_image_overlay_view layout, whose root is a
 * ConstraintLayout. Both inflate methods end in bind, which looks up six views under the root by
 * id and passes them to the private constructor. A binding therefore exists only when every one of
 * those views was found. The fields are final and keep pointing at the same views for the
 * binding's lifetime.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.post.PostTimelineFooterView;

public final class DomoImageOverlayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PostTimelineFooterView bottomMenu;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout longClickActionView;

  @NonNull
  public final TextView pageDetailText;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final RelativeLayout topMenu;

  private DomoImageOverlayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PostTimelineFooterView bottomMenu, @NonNull ImageView closeButton,
      @NonNull FrameLayout longClickActionView, @NonNull TextView pageDetailText,
      @NonNull TextView saveButton, @NonNull RelativeLayout topMenu) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.closeButton = closeButton;
    this.longClickActionView = longClickActionView;
    this.pageDetailText = pageDetailText;
    this.saveButton = saveButton;
    this.topMenu = topMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoImageOverlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes are not applied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoImageOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still yields layout params from it while
    // returning the layout's own root, which is what bind needs; attaching is then done
    // separately.
    View root = inflater.inflate(R.layout.domo_image_overlay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoImageOverlayViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below; the return is reached
    // only when all six views are non-null.
    missingId: {
      id = R.id.bottom_menu;
      PostTimelineFooterView bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.long_click_action_view;
      FrameLayout longClickActionView = ViewBindings.findChildViewById(rootView, id);
      if (longClickActionView == null) {
        break missingId;
      }

      id = R.id.page_detail_text;
      TextView pageDetailText = ViewBindings.findChildViewById(rootView, id);
      if (pageDetailText == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.top_menu;
      RelativeLayout topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's ConstraintLayout root; any other view type
      // throws ClassCastException.
      return new DomoImageOverlayViewBinding((ConstraintLayout) rootView, bottomMenu, closeButton,
          longClickActionView, pageDetailText, saveButton, topMenu);
    }
    // id still holds the first failed lookup in the order above. For example, if close_button is
    // absent, the message ends in id/close_button and the later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
