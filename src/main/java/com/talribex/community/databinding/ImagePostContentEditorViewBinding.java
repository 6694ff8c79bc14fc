/*
 * Binds the scrolling editor layout R.layout.image_post_content_editor_view to three typed fields:
 * a ComposeView for content tags, a MultiImagePickerView and a PostTitleEditTextView. inflate
 * inflates detached, attaches by hand if asked, then calls bind. bind resolves each child in turn
 * and builds the binding only when all three exist. The root is kept private and returned by
 * getRoot as a NestedScrollView.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.createPost.MultiImagePickerView;
import com.talribex.community.createPost.PostTitleEditTextView;

public final class ImagePostContentEditorViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ComposeView contentTagsButton;

  @NonNull
  public final MultiImagePickerView imagePickerView;

  @NonNull
  public final PostTitleEditTextView titleEditTextView;

  private ImagePostContentEditorViewBinding(@NonNull NestedScrollView rootView,
      @NonNull ComposeView contentTagsButton, @NonNull MultiImagePickerView imagePickerView,
      @NonNull PostTitleEditTextView titleEditTextView) {
    this.rootView = rootView;
    this.contentTagsButton = contentTagsButton;
    this.imagePickerView = imagePickerView;
    this.titleEditTextView = titleEditTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePostContentEditorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePostContentEditorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, so it returns the NestedScrollView root for
    // bind. With attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.image_post_content_editor_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePostContentEditorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are resolved in the order tags button, image picker, title; the first one absent
      // is the one named in the exception.
      id = R.id.content_tags_button;
      ComposeView contentTagsButton = ViewBindings.findChildViewById(rootView, id);
      if (contentTagsButton == null) {
        break missingId;
      }

      id = R.id.image_picker_view;
      MultiImagePickerView imagePickerView = ViewBindings.findChildViewById(rootView, id);
      if (imagePickerView == null) {
        break missingId;
      }

      id = R.id.title_edit_text_view;
      PostTitleEditTextView titleEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleEditTextView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a NestedScrollView; otherwise it throws a
      // ClassCastException.
      return new ImagePostContentEditorViewBinding((NestedScrollView) rootView, contentTagsButton,
          imagePickerView, titleEditTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
