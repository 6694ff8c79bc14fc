/*
 * Binds the text post editor toolbar's add image button and post type switch. inflate places the
 * layout's content directly inside the given parent and binds that parent, so the returned root is
 * the caller's own view group. bind also works on any view that already holds both ids.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class TextPostEditorToolBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView addImageButton;

  @NonNull
  public final LinearLayout switchPostTypeButton;

  private TextPostEditorToolBarBinding(@NonNull View rootView, @NonNull ImageView addImageButton,
      @NonNull LinearLayout switchPostTypeButton) {
    this.rootView = rootView;
    this.addImageButton = addImageButton;
    this.switchPostTypeButton = switchPostTypeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPostEditorToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must not be null: it becomes the binding's root, so without it there is nothing
    // to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.text_post_editor_tool_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static TextPostEditorToolBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.add_image_button;
      // findChildViewById returns null rather than throwing when the id is absent, which is what
      // lets each check break out of the block.
      ImageView addImageButton = ViewBindings.findChildViewById(rootView, id);
      if (addImageButton == null) {
        break missingId;
      }

      id = R.id.switch_post_type_button;
      LinearLayout switchPostTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (switchPostTypeButton == null) {
        break missingId;
      }

      return new TextPostEditorToolBarBinding(rootView, addImageButton, switchPostTypeButton);
    }
    // Only reached through a break; id then holds whichever lookup failed first, with
    // add_image_button checked before switch_post_type_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
