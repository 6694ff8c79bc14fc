/*
 * Adds the search view layout into a caller's parent and binds its close ImageView and EditText,
 * keeping the parent as root. bind checks close_button, then edit_text, and throws naming
 * whichever is missing first.
 */
package com.talribex.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talribex.uikit.R;

public final class DimoSearchViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText editText;

  private DimoSearchViewBinding(@NonNull View rootView, @NonNull ImageView closeButton,
      @NonNull EditText editText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DimoSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected explicitly, since the @NonNull annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent appends the layout's views to it. bind then searches from parent, so
    // IDs shared with existing children of parent can resolve to those children instead.
    inflater.inflate(R.layout.dimo_search_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DimoSearchViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      return new DimoSearchViewBinding(rootView, closeButton, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
