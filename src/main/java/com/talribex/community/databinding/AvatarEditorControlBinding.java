/*
 * Binds the avatar editor control layout, whose undo and redo buttons are added straight into a
 * parent the caller supplies rather than under a root of their own. inflate attaches the layout to
 * parent and then binds parent itself, so getRoot returns the caller's container, not a view built
 * here.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class AvatarEditorControlBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView redoButton;

  @NonNull
  public final ImageView undoButton;

  private AvatarEditorControlBinding(@NonNull View rootView, @NonNull ImageView redoButton,
      @NonNull ImageView undoButton) {
    this.rootView = rootView;
    this.redoButton = redoButton;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarEditorControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent": without a parent there is nothing for the layout's
    // views to join and nothing for bind to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so parent is the view that
    // bind searches and stores as the root.
    inflater.inflate(R.layout.avatar_editor_control, parent);
    return bind(parent);
  }

  @NonNull
  public static AvatarEditorControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.redo_button;
      ImageView redoButton = ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.undo_button;
      ImageView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // rootView stays a plain View because it is the caller's container, and this class does not
      // know its type.
      return new AvatarEditorControlBinding(rootView, redoButton, undoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
