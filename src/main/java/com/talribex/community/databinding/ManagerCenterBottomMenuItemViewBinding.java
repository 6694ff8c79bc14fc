/*
 * Binds the manager_center_bottom_menu_item_view layout, an icon ImageView and a TextView added
 * directly into a given parent, which becomes the root. bind resolves the icon first, then the
 * text, and throws naming whichever id is missing.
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

import com.talribex.community.R;

public final class ManagerCenterBottomMenuItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView textView;

  private ManagerCenterBottomMenuItemViewBinding(@NonNull View rootView,
      @NonNull ImageView iconImageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ManagerCenterBottomMenuItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the views to it, so the binding is built around parent
    // rather than a new root. A null parent is rejected just above.
    inflater.inflate(R.layout.manager_center_bottom_menu_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ManagerCenterBottomMenuItemViewBinding bind(@NonNull View rootView) {
    int id;
    // If icon_image_view is missing, the text view is never searched, and the exception names
    // icon_image_view.
    missingId: {
      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ManagerCenterBottomMenuItemViewBinding(rootView, iconImageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
