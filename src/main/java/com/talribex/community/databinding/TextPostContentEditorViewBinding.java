/*
 * Binds the text post content editor layout: a ConstraintLayout root holding a RichTextView for
 * the text and a TextPostEditorToolBar. Callers inflate it, optionally attaching it to a parent,
 * or bind an existing view. bind checks both children before building the object, so a returned
 * binding always has both fields set.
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
import com.talribex.community.createPost.TextPostEditorToolBar;
import com.talribex.community.richtext.RichTextView;

public final class TextPostContentEditorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RichTextView editTextView;

  @NonNull
  public final TextPostEditorToolBar textEditorToolbar;

  private TextPostContentEditorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RichTextView editTextView, @NonNull TextPostEditorToolBar textEditorToolbar) {
    this.rootView = rootView;
    this.editTextView = editTextView;
    this.textEditorToolbar = textEditorToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPostContentEditorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextPostContentEditorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply; attaching is left to the check
    // below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.text_post_content_editor_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPostContentEditorViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.edit_text_view;
      RichTextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.text_editor_toolbar;
      TextPostEditorToolBar textEditorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textEditorToolbar == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after both children were already found.
      return new TextPostContentEditorViewBinding((ConstraintLayout) rootView, editTextView,
          textEditorToolbar);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so a
    // missing toolbar reports a name ending in text_editor_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
