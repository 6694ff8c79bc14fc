/*
 * Binds the mod_settings_checkable_item layout, which is inflated into a non-null parent that then
 * acts as the root. It exposes checkedImageView and the title and subtitle TextViews. bind looks
 * up checked_image_view, subtitle_text_view and title_text_view in that order and throws on the
 * first that is absent, naming it, so no field is left null.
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

public final class ModSettingsCheckableItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView checkedImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private ModSettingsCheckableItemBinding(@NonNull View rootView,
      @NonNull ImageView checkedImageView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkedImageView = checkedImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModSettingsCheckableItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent. Since no single root is returned, parent itself is
    // passed to bind and later returned by getRoot.
    inflater.inflate(R.layout.mod_settings_checkable_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ModSettingsCheckableItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the current lookup, so the error after the block reports, for example,
    // subtitle_text_view when only the checked image was found.
    missingId: {
      id = R.id.checked_image_view;
      ImageView checkedImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkedImageView == null) {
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

      return new ModSettingsCheckableItemBinding(rootView, checkedImageView, subtitleTextView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
