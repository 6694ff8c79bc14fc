/*
 * Binds the mod_state_change_button_view layout, a LinearLayout root containing two TextViews,
 * check_button and mod_button. inflate builds the tree and passes its root to bind. bind finds
 * check_button, then mod_button, and throws with the missing one's resource name, so a returned
 * binding holds both.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class ModStateChangeButtonViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkButton;

  @NonNull
  public final TextView modButton;

  private ModStateChangeButtonViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkButton, @NonNull TextView modButton) {
    this.rootView = rootView;
    this.checkButton = checkButton;
    this.modButton = modButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModStateChangeButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view with no parent, leaving the caller to add getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModStateChangeButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root is returned rather than parent. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.mod_state_change_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModStateChangeButtonViewBinding bind(@NonNull View rootView) {
    int id;
    // If check_button is absent, mod_button is never looked up and id still holds
    // R.id.check_button for the message.
    missingId: {
      id = R.id.check_button;
      TextView checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.mod_button;
      TextView modButton = ViewBindings.findChildViewById(rootView, id);
      if (modButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ModStateChangeButtonViewBinding((LinearLayout) rootView, checkButton, modButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
