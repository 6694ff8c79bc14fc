/*
 * Wraps the avatar closet outfits layout, whose only required child is a custom
 * AvatarHistoryOutfitsView. inflate creates the tree and calls bind, which finds
 * history_outfits_view once and either throws with its resource name or returns a holder around
 * the ConstraintLayout root.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.avatar.AvatarHistoryOutfitsView;

public final class AvatarClosetOutfitsViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarHistoryOutfitsView historyOutfitsView;

  /**
   * Private; bind is the only path, so historyOutfitsView is never null in a constructed holder.
   */
  private AvatarClosetOutfitsViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarHistoryOutfitsView historyOutfitsView) {
    this.rootView = rootView;
    this.historyOutfitsView = historyOutfitsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarClosetOutfitsViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarClosetOutfitsViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below adds the root when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.avatar_closet_outfits_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarClosetOutfitsViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.history_outfits_view;
      AvatarHistoryOutfitsView historyOutfitsView = ViewBindings.findChildViewById(rootView, id);
      if (historyOutfitsView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new AvatarClosetOutfitsViewHolderBinding((ConstraintLayout) rootView,
          historyOutfitsView);
    }
    // Only one id is checked, so this path always reports history_outfits_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
