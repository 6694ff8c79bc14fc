/*
 * Wraps the history outfits layout, giving callers a RecyclerView and a title TextView placed
 * under a ConstraintLayout root. inflate creates the layout, optionally adds it to a parent, and
 * hands the root to bind. bind resolves the two children in order and throws with the missing
 * view's resource name if either one is absent.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class AvatarHistoryOutfitsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView avatarRecyclerView;

  @NonNull
  public final TextView titleTextView;

  private AvatarHistoryOutfitsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView avatarRecyclerView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.avatarRecyclerView = avatarRecyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarHistoryOutfitsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, so the root is created without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarHistoryOutfitsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params at this point; it is added to the parent
    // separately so that bind runs on the same root either way.
    View root = inflater.inflate(R.layout.avatar_history_outfits_view, parent, false);
    if (attachToParent) {
      // With attachToParent true and no parent supplied, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarHistoryOutfitsViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // The RecyclerView is looked up first; if it is missing, the title is not searched and the
    // message names avatar_recycler_view.
    missingId: {
      id = R.id.avatar_recycler_view;
      RecyclerView avatarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (avatarRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Both views were found; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new AvatarHistoryOutfitsViewBinding((ConstraintLayout) rootView, avatarRecyclerView,
          titleTextView);
    }
    // Only reached after a break, so id names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
