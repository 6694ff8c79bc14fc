/*
 * Inflates the input dialog layout straight into a caller-supplied parent and collects seven
 * views: a title, an edit text, three separators, and cancel and confirm buttons. Because the
 * inflated content goes into the parent, the binding's root is that parent, not a new view, and
 * bind searches the whole parent tree. bind checks each ID in field order and throws a
 * NullPointerException naming the first one absent.
 */
package com.talribex.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talribex.uikit.R;

public final class DimoInputDialogBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate or the view given to bind; the binding creates no root of
   * its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View buttonSeparatorView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final View editTextSeparatorView;

  @NonNull
  public final View headerSeparatorView;

  @NonNull
  public final TextView titleTextView;

  private DimoInputDialogBinding(@NonNull View rootView, @NonNull View buttonSeparatorView,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton, @NonNull EditText editText,
      @NonNull View editTextSeparatorView, @NonNull View headerSeparatorView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonSeparatorView = buttonSeparatorView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.editText = editText;
    this.editTextSeparatorView = editTextSeparatorView;
    this.headerSeparatorView = headerSeparatorView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DimoInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a clear message, since the @NonNull annotation does not stop a null
    // at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent, so calling this twice on one
    // parent adds them twice.
    inflater.inflate(R.layout.dimo_input_dialog, parent);
    // Binding parent rather than the inflated result means findViewById returns the first match
    // anywhere under parent, which may be a view already there with the same ID.
    return bind(parent);
  }

  @NonNull
  public static DimoInputDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.button_separator_view;
      View buttonSeparatorView = rootView.findViewById(id);
      if (buttonSeparatorView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_text_separator_view;
      View editTextSeparatorView = rootView.findViewById(id);
      if (editTextSeparatorView == null) {
        break missingId;
      }

      id = R.id.header_separator_view;
      View headerSeparatorView = rootView.findViewById(id);
      if (headerSeparatorView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DimoInputDialogBinding(rootView, buttonSeparatorView, cancelButton, confirmButton,
          editText, editTextSeparatorView, headerSeparatorView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
