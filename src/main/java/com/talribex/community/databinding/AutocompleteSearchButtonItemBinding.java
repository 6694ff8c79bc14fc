/*
 * Gives typed access to the autocomplete search button item layout. inflate creates the view tree
 * and passes its root to bind, which looks up the image and text children once and either throws
 * naming the first absent id or returns a holder with final fields around the ConstraintLayout
 * root.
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

public final class AutocompleteSearchButtonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchImageView;

  @NonNull
  public final TextView searchTextView;

  /**
   * Private, so a holder exists only once bind has found every child.
   */
  private AutocompleteSearchButtonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchImageView, @NonNull TextView searchTextView) {
    this.rootView = rootView;
    this.searchImageView = searchImageView;
    this.searchTextView = searchTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocompleteSearchButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocompleteSearchButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching happens at most once, in the branch below;
    // parent still lets it build layout parameters. Passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.autocomplete_search_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutocompleteSearchButtonItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.search_image_view;
      ImageView searchImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchImageView == null) {
        break missingId;
      }

      id = R.id.search_text_view;
      TextView searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new AutocompleteSearchButtonItemBinding((ConstraintLayout) rootView, searchImageView,
          searchTextView);
    }
    // Reached only by a break. If both children are missing, id is search_image_view because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
