/*
 * Binds torratix_rank_check_more_button_view_holder, whose ConstraintLayout root holds a single
 * TextView under check_more_button. inflate builds the tree and passes the root to bind. bind
 * returns a binding holding that view, or throws with the id's resource name when the view is
 * absent.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

/**
 * Typed handle for torratix_rank_check_more_button_view_holder. checkMoreButton is its only
 * required child.
 */
public final class TorratixRankCheckMoreButtonViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkMoreButton;

  private TorratixRankCheckMoreButtonViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkMoreButton) {
    this.rootView = rootView;
    this.checkMoreButton = checkMoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixRankCheckMoreButtonViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixRankCheckMoreButtonViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root for bind, while a parent still
    // lends layout params. Attaching through addView requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.torratix_rank_check_more_button_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixRankCheckMoreButtonViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.check_more_button;
      TextView checkMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (checkMoreButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new TorratixRankCheckMoreButtonViewHolderBinding((ConstraintLayout) rootView,
          checkMoreButton);
    }
    // With one lookup, the only id this can report is R.id.check_more_button. getResourceName
    // expands it into the qualified name placed after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
