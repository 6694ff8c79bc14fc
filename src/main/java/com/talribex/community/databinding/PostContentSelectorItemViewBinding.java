/*
 * Binds the three children of a selector item, banTypeImageView, chooseTypeButton and
 * chooseTypeText, to typed fields. Its inflate adds the layout's views directly into the given
 * parent and then binds that parent, so the parent itself is the root and no separate root view is
 * created.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class PostContentSelectorItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView banTypeImageView;

  @NonNull
  public final ImageView chooseTypeButton;

  @NonNull
  public final TextView chooseTypeText;

  private PostContentSelectorItemViewBinding(@NonNull View rootView,
      @NonNull ImageView banTypeImageView, @NonNull ImageView chooseTypeButton,
      @NonNull TextView chooseTypeText) {
    this.rootView = rootView;
    this.banTypeImageView = banTypeImageView;
    this.chooseTypeButton = chooseTypeButton;
    this.chooseTypeText = chooseTypeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the layout's contents are attached to it. A null parent throws
   * NullPointerException with the message "parent" before anything is inflated.
   */
  @NonNull
  public static PostContentSelectorItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater's return value is ignored; bind works on parent, which now holds the added
    // children.
    inflater.inflate(R.layout.post_content_selector_item_view, parent);
    return bind(parent);
  }

  /**
   * rootView may be any view that holds the three ids. It is stored as given with no cast, and a
   * missing id ends in a NullPointerException naming that id.
   */
  @NonNull
  public static PostContentSelectorItemViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below names the missing view.
    int id;
    missingId: {
      id = R.id.ban_type_image_view;
      ImageView banTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (banTypeImageView == null) {
        break missingId;
      }

      id = R.id.choose_type_button;
      ImageView chooseTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseTypeButton == null) {
        break missingId;
      }

      id = R.id.choose_type_text;
      TextView chooseTypeText = ViewBindings.findChildViewById(rootView, id);
      if (chooseTypeText == null) {
        break missingId;
      }

      return new PostContentSelectorItemViewBinding(rootView, banTypeImageView, chooseTypeButton,
          chooseTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
