/*
 * Binds a title-entry layout whose views are inflated straight into a caller-supplied parent, so
 * that parent becomes the binding's root. inflate adds the layout's views to parent and then calls
 * bind on parent. bind looks up an EditText and a remaining-count TextView beneath it and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class PostTitleEditTextViewBinding implements ViewBinding {
  /**
   * Holds the view given to bind. After inflate, this is the caller's parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView remainingCountTextView;

  private PostTitleEditTextViewBinding(@NonNull View rootView, @NonNull EditText editText,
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
  public static PostTitleEditTextViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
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

      return new PostTitleEditTextViewBinding(rootView, editText, remainingCountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PostTitleEditTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be left out here, because the layout's views are added to it and then looked
    // up under it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to a non-null parent, which is why bind can
    // find them beneath parent.
    inflater.inflate(R.layout.post_title_edit_text_view, parent);
    return bind(parent);
  }
}
