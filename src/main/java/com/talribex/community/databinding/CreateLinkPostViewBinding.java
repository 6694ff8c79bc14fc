/*
 * Binds the create_link_post_view layout, which is inflated straight into a caller-supplied parent
 * rather than as a standalone root. The binding's root is that parent. Inside it, bind finds six
 * children: a link icon, a link input button and its text, a preview container, a preview text and
 * a LinkPreviewCardView. Lookups run in a fixed order and stop at the first missing id, which is
 * reported in a NullPointerException.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.url.LinkPreviewCardView;

public final class CreateLinkPostViewBinding implements ViewBinding {
  /**
   * Typed as plain View because, when built through inflate, it is the caller's parent container
   * rather than a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView addLinkIcon;

  @NonNull
  public final LinearLayout createPostLinkInputButton;

  @NonNull
  public final LinearLayout createPostLinkPreviewViewContainer;

  @NonNull
  public final TextView linkInputButtonText;

  @NonNull
  public final TextView linkPreviewTextView;

  @NonNull
  public final LinkPreviewCardView linkPreviewView;

  private CreateLinkPostViewBinding(@NonNull View rootView, @NonNull ImageView addLinkIcon,
      @NonNull LinearLayout createPostLinkInputButton,
      @NonNull LinearLayout createPostLinkPreviewViewContainer,
      @NonNull TextView linkInputButtonText, @NonNull TextView linkPreviewTextView,
      @NonNull LinkPreviewCardView linkPreviewView) {
    this.rootView = rootView;
    this.addLinkIcon = addLinkIcon;
    this.createPostLinkInputButton = createPostLinkInputButton;
    this.createPostLinkPreviewViewContainer = createPostLinkPreviewViewContainer;
    this.linkInputButtonText = linkInputButtonText;
    this.linkPreviewTextView = linkPreviewTextView;
    this.linkPreviewView = linkPreviewView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateLinkPostViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time as well, since @NonNull is only an annotation. A null parent fails here
    // with the message "parent" instead of deeper in the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. This is why there is no
    // attachToParent choice and no overload without a parent.
    inflater.inflate(R.layout.create_link_post_view, parent);
    // Binds against parent rather than the inflated result, so all six ids are searched under
    // parent and getRoot returns parent.
    return bind(parent);
  }

  @NonNull
  public static CreateLinkPostViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.add_link_icon;
      ImageView addLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (addLinkIcon == null) {
        break missingId;
      }

      id = R.id.create_post_link_input_button;
      LinearLayout createPostLinkInputButton = ViewBindings.findChildViewById(rootView, id);
      if (createPostLinkInputButton == null) {
        break missingId;
      }

      id = R.id.create_post_link_preview_view_container;
      LinearLayout createPostLinkPreviewViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (createPostLinkPreviewViewContainer == null) {
        break missingId;
      }

      id = R.id.link_input_button_text;
      TextView linkInputButtonText = ViewBindings.findChildViewById(rootView, id);
      if (linkInputButtonText == null) {
        break missingId;
      }

      id = R.id.link_preview_text_view;
      TextView linkPreviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewTextView == null) {
        break missingId;
      }

      id = R.id.link_preview_view;
      LinkPreviewCardView linkPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewView == null) {
        break missingId;
      }

      // No cast here, unlike the ConstraintLayout and LinearLayout bindings. Any View works as
      // root as long as all six children are found under it.
      return new CreateLinkPostViewBinding(rootView, addLinkIcon, createPostLinkInputButton,
          createPostLinkPreviewViewContainer, linkInputButtonText, linkPreviewTextView,
          linkPreviewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
