/*
 * Wraps the link-post editor layout, whose top view is a NestedScrollView, and holds references to
 * its tag button, link preview and title input. inflate builds the view tree and hands it to bind.
 * bind looks up each required child by id and refuses to build an instance if one is absent, so
 * every public field is non-null once an instance exists.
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
import com.talribex.community.createPost.CreateLinkPostView;
import com.talribex.community.createPost.PostTitleEditTextView;

public final class LinkPostContentEditorViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ComposeView contentTagsButton;

  @NonNull
  public final CreateLinkPostView linkEditorPreviewView;

  @NonNull
  public final PostTitleEditTextView titleEditTextView;

  private LinkPostContentEditorViewBinding(@NonNull NestedScrollView rootView,
      @NonNull ComposeView contentTagsButton, @NonNull CreateLinkPostView linkEditorPreviewView,
      @NonNull PostTitleEditTextView titleEditTextView) {
    this.rootView = rootView;
    this.contentTagsButton = contentTagsButton;
    this.linkEditorPreviewView = linkEditorPreviewView;
    this.titleEditTextView = titleEditTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkPostContentEditorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root comes back detached and without layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkPostContentEditorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent supply layout parameters while
    // this method decides about attaching. When attachToParent is true, parent must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.link_post_content_editor_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkPostContentEditorViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its id.
    int id;
    // Children are checked in field order, so if several are absent only the first is reported:
    // content_tags_button, then link_editor_preview_view, then title_text_view.
    missingId: {
      id = R.id.content_tags_button;
      ComposeView contentTagsButton = ViewBindings.findChildViewById(rootView, id);
      if (contentTagsButton == null) {
        break missingId;
      }

      id = R.id.link_editor_preview_view;
      CreateLinkPostView linkEditorPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (linkEditorPreviewView == null) {
        break missingId;
      }

      id = R.id.title_edit_text_view;
      PostTitleEditTextView titleEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleEditTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a NestedScrollView.
      return new LinkPostContentEditorViewBinding((NestedScrollView) rootView, contentTagsButton,
          linkEditorPreviewView, titleEditTextView);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a name ending in
    // id/title_text_view, for example, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
