/*
 * Binds the rich-text image pop menu: four ImageMenuItemView entries, for adding a blank above,
 * adding a blank below, delete and refresh, inside a LinearLayoutCompat root. inflate builds the
 * menu content and passes its root to bind. bind finds the four items in that order and either
 * returns a binding holding all of them or throws, naming the first item it could not find.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.richtext.ImageMenuItemView;

public final class RichTextImagePopMenuContentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageMenuItemView itemAddBlankAbove;

  @NonNull
  public final ImageMenuItemView itemAddBlankBelow;

  @NonNull
  public final ImageMenuItemView itemDelete;

  @NonNull
  public final ImageMenuItemView itemRefresh;

  private RichTextImagePopMenuContentViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageMenuItemView itemAddBlankAbove,
      @NonNull ImageMenuItemView itemAddBlankBelow, @NonNull ImageMenuItemView itemDelete,
      @NonNull ImageMenuItemView itemRefresh) {
    this.rootView = rootView;
    this.itemAddBlankAbove = itemAddBlankAbove;
    this.itemAddBlankBelow = itemAddBlankBelow;
    this.itemDelete = itemDelete;
    this.itemRefresh = itemRefresh;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RichTextImagePopMenuContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichTextImagePopMenuContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the LinearLayoutCompat root that bind casts.
    // The parent, when given, only provides layout params until attachToParent adds the root by
    // hand.
    View root = inflater.inflate(R.layout.rich_text_image_pop_menu_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichTextImagePopMenuContentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_add_blank_above;
      ImageMenuItemView itemAddBlankAbove = ViewBindings.findChildViewById(rootView, id);
      if (itemAddBlankAbove == null) {
        break missingId;
      }

      id = R.id.item_add_blank_below;
      ImageMenuItemView itemAddBlankBelow = ViewBindings.findChildViewById(rootView, id);
      if (itemAddBlankBelow == null) {
        break missingId;
      }

      id = R.id.item_delete;
      ImageMenuItemView itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.item_refresh;
      ImageMenuItemView itemRefresh = ViewBindings.findChildViewById(rootView, id);
      if (itemRefresh == null) {
        break missingId;
      }

      // Reached only when all four items were found. The root must be a LinearLayoutCompat or the
      // cast throws ClassCastException.
      return new RichTextImagePopMenuContentViewBinding((LinearLayoutCompat) rootView,
          itemAddBlankAbove, itemAddBlankBelow, itemDelete, itemRefresh);
    }
    // id keeps the value from the failing step. For example, if item_delete is absent after both
    // add-blank items are found, the message names item_delete and item_refresh is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
