/*
 * Inflates torratix_sort_type_view_holder, a ConstraintLayout with an icon, a label, a collapse
 * arrow, a tag menu button, a nested RecyclerView and three separator views, and binds all eight
 * children. inflate builds the tree, optionally adds it to a parent, and calls bind. bind looks up
 * the eight ids in a fixed order and throws, naming the first absent one. After a successful bind
 * every field is non-null, so callers need no null checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talribex.community.R;

/**
 * Holds the views of the torratix_sort_type_view_holder layout.
 */
public final class TorratixSortTypeViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collapsedArrowImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final View tagsEndSeparatorView;

  @NonNull
  public final ImageView tagsMenuButton;

  @NonNull
  public final View tagsStartSeparatorView;

  @NonNull
  public final TextView textView;

  private TorratixSortTypeViewHolderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView collapsedArrowImageView, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull View separatorView, @NonNull View tagsEndSeparatorView, @NonNull ImageView tagsMenuButton, @NonNull View tagsStartSeparatorView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.collapsedArrowImageView = collapsedArrowImageView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.separatorView = separatorView;
    this.tagsEndSeparatorView = tagsEndSeparatorView;
    this.tagsMenuButton = tagsMenuButton;
    this.tagsStartSeparatorView = tagsStartSeparatorView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixSortTypeViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixSortTypeViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does when attachToParent is true, and a null
    // parent with true throws a NullPointerException.
    View root = inflater.inflate(R.layout.torratix_sort_type_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixSortTypeViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The eight lookups run in order. For example, a layout lacking separator_view and text_view
    // fails at the fourth check and names separator_view, and text_view is never looked up.
    missingId: {
      id = R.id.collapsed_arrow_image_view;
      ImageView collapsedArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (collapsedArrowImageView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.tags_end_separator_view;
      View tagsEndSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (tagsEndSeparatorView == null) {
        break missingId;
      }

      id = R.id.tags_menu_button;
      ImageView tagsMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (tagsMenuButton == null) {
        break missingId;
      }

      id = R.id.tags_start_separator_view;
      View tagsStartSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (tagsStartSeparatorView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters, since three of them share the
      // type View and a swap would still compile.
      return new TorratixSortTypeViewHolderBinding((ConstraintLayout) rootView, collapsedArrowImageView, imageView, recyclerView, separatorView, tagsEndSeparatorView, tagsMenuButton, tagsStartSeparatorView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
