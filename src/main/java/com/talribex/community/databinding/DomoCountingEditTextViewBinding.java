/*
 * Binds the domo_counting_edit_text_view layout, whose views are inflated straight into a given
 * parent, so the binding's root is that parent and not a new view. bind then requires an EditText
 * and a remaining-count TextView under the root it is given.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class DomoCountingEditTextViewBinding implements ViewBinding {
  /**
   * Typed View because it is whatever parent was passed to inflate, not a layout root of a fixed
   * type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView remainingCountTextView;

  private DomoCountingEditTextViewBinding(@NonNull View rootView, @NonNull EditText editText,
      @NonNull TextView remainingCountTextView) {
    this.rootView = rootView;
    this.editText = editText;
    this.remainingCountTextView = remainingCountTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoCountingEditTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because the inflated views have nowhere else to go; a null parent fails here with the
    // message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so there is no detached
    // variant and bind is called on the parent itself.
    inflater.inflate(R.layout.domo_counting_edit_text_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DomoCountingEditTextViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.remaining_count_text_view;
      TextView remainingCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainingCountTextView == null) {
        break missingId;
      }

      return new DomoCountingEditTextViewBinding(rootView, editText, remainingCountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
