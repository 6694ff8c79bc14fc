/*
 * Binds the autocomplete search result row layout to six typed fields: count, flat and name texts,
 * an icon, an inner info container and a separator. inflate builds the tree and delegates to bind.
 * bind resolves the children in a fixed order, stops at the first one absent and throws with its
 * resource name, and otherwise builds a holder whose fields never change.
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

public final class AutocompleteSearchResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView flatTextView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout infoContainerView;

  @NonNull
  public final TextView nameTextView;

  /**
   * Typed as plain View, so callers get only View methods on the separator without a cast.
   */
  @NonNull
  public final View separatorView;

  /**
   * Callers go through bind or inflate; the constructor only stores references already checked
   * non-null.
   */
  private AutocompleteSearchResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countTextView, @NonNull TextView flatTextView, @NonNull ImageView iconView,
      @NonNull ConstraintLayout infoContainerView, @NonNull TextView nameTextView,
      @NonNull View separatorView) {
    this.rootView = rootView;
    this.countTextView = countTextView;
    this.flatTextView = flatTextView;
    this.iconView = iconView;
    this.infoContainerView = infoContainerView;
    this.nameTextView = nameTextView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocompleteSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent for layout parameters and
    // nothing is attached, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocompleteSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the branch below so it happens once; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.autocomplete_search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutocompleteSearchResultItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.count_text_view;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.flat_text_view;
      TextView flatTextView = ViewBindings.findChildViewById(rootView, id);
      if (flatTextView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.info_container_view;
      // The info container is itself a ConstraintLayout, looked up like any other descendant of
      // the root.
      ConstraintLayout infoContainerView = ViewBindings.findChildViewById(rootView, id);
      if (infoContainerView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // Every lookup has succeeded here; the root cast requires the layout's top view to be a
      // ConstraintLayout.
      return new AutocompleteSearchResultItemBinding((ConstraintLayout) rootView, countTextView,
          flatTextView, iconView, infoContainerView, nameTextView, separatorView);
    }
    // id keeps the last value assigned before the break. For a layout lacking both icon_view and
    // separator_view, the message names icon_view, which is checked third.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
