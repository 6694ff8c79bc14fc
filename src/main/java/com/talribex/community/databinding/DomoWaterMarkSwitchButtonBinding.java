/*
 * Binds a layout whose only referenced child is a SwitchButton imported from com.suke.widget, held
 * under a root ConstraintLayout. Inflation follows the usual pattern: inflate without attaching,
 * optionally add to a parent, then call bind.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.suke.widget.SwitchButton;

public final class DomoWaterMarkSwitchButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton switchButton;

  private DomoWaterMarkSwitchButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton switchButton) {
    this.rootView = rootView;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoWaterMarkSwitchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoWaterMarkSwitchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.domo_water_mark_switch_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoWaterMarkSwitchButtonBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block. The lookup either yields the switch
    // or throws at once, naming the resource in a form such as "<package>:id/switch_button".
    int id = R.id.switch_button;
    SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
    if (switchButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast happens only after the switch is found, so a wrong root type surfaces as
    // ClassCastException instead of the missing-view message.
    return new DomoWaterMarkSwitchButtonBinding((ConstraintLayout) rootView, switchButton);
  }
}
