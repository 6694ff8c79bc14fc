/*
 * Binds the post_editor_publish_button layout, a ConstraintLayout root, to typed fields for five
 * of its child views. inflate builds the tree from the layout resource and passes it to bind. bind
 * resolves each child by id in field order and constructs the binding only when none is missing.
 * Otherwise it throws, naming the first missing id by its resource name.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class PostEditorPublishButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final ImageView domoCoinsIconImageView;

  /**
   * priceContainer and publishWithPriceContainer are separate ConstraintLayouts found below the
   * root; the root itself is held only in rootView.
   */
  @NonNull
  public final ConstraintLayout priceContainer;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ConstraintLayout publishWithPriceContainer;

  private PostEditorPublishButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView, @NonNull ImageView domoCoinsIconImageView,
      @NonNull ConstraintLayout priceContainer, @NonNull TextView priceTextView,
      @NonNull ConstraintLayout publishWithPriceContainer) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.domoCoinsIconImageView = domoCoinsIconImageView;
    this.priceContainer = priceContainer;
    this.priceTextView = priceTextView;
    this.publishWithPriceContainer = publishWithPriceContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostEditorPublishButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostEditorPublishButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent, while bind must
    // receive this layout's own root; attaching is done separately below.
    View root = inflater.inflate(R.layout.post_editor_publish_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostEditorPublishButtonBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on failure so the first missing view id is reported.
    int id;
    // Each break leaves id set to the lookup that failed. For example, if price_text_view is
    // absent, the first three lookups succeed, the last one never runs, and the message names
    // price_text_view.
    missingId: {
      id = R.id.content_text_view;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.domo_coins_icon_image_view;
      ImageView domoCoinsIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (domoCoinsIconImageView == null) {
        break missingId;
      }

      id = R.id.price_container;
      ConstraintLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.publish_with_price_container;
      ConstraintLayout publishWithPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (publishWithPriceContainer == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new PostEditorPublishButtonBinding((ConstraintLayout) rootView, contentTextView,
          domoCoinsIconImageView, priceContainer, priceTextView, publishWithPriceContainer);
    }
    // getResourceName gives the package:id/entry form, so the message shows the id's name rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
