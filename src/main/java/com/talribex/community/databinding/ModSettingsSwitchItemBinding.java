/*
 * Binds the mod_settings_switch_item layout, whose views are inflated into a caller's parent that
 * doubles as the root. It exposes the title and subtitle TextViews and a SwitchButton from the
 * com.suke.widget library. bind resolves subtitle, switch and title in that order and, on the
 * first failure, throws with the missing view's resource name.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.suke.widget.SwitchButton;

public final class ModSettingsSwitchItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView subtitleTextView;

  /**
   * Typed as the library's SwitchButton, so the view with id switch_button must be that class, or
   * assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView titleTextView;

  private ModSettingsSwitchItemBinding(@NonNull View rootView,
      @NonNull TextView subtitleTextView, @NonNull SwitchButton switchButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.subtitleTextView = subtitleTextView;
    this.switchButton = switchButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModSettingsSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A null parent is refused above because the views are attached into it and it is then bound
    // as the root.
    inflater.inflate(R.layout.mod_settings_switch_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ModSettingsSwitchItemBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: if subtitle_text_view and switch_button are both absent,
    // only subtitle_text_view is reported.
    missingId: {
      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ModSettingsSwitchItemBinding(rootView, subtitleTextView, switchButton,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
