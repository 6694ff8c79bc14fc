/*
 * Binds the about-tab layout from R.layout.community_detail_about_fragmemt to its two required
 * children: a CommunityDetailAboutLoadingView and a RecyclerView under moderator_recycler_view.
 * inflate builds the tree and hands its root to bind. bind returns a binding only if both IDs are
 * found and the root is a ConstraintLayout; otherwise it throws.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.communityDetail.CommunityDetailAboutLoadingView;

public final class CommunityDetailAboutFragmemtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommunityDetailAboutLoadingView loadingView;

  @NonNull
  public final RecyclerView moderatorRecyclerView;

  private CommunityDetailAboutFragmemtBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommunityDetailAboutLoadingView loadingView,
      @NonNull RecyclerView moderatorRecyclerView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.moderatorRecyclerView = moderatorRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityDetailAboutFragmemtBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityDetailAboutFragmemtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching lets the root take layout params from parent;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.community_detail_about_fragmemt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityDetailAboutFragmemtBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.loading_view;
      CommunityDetailAboutLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.moderator_recycler_view;
      RecyclerView moderatorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moderatorRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a ConstraintLayout.
      return new CommunityDetailAboutFragmemtBinding((ConstraintLayout) rootView, loadingView,
          moderatorRecyclerView);
    }
    // If only moderator_recycler_view is missing, loading_view passes, id stays
    // R.id.moderator_recycler_view, and the exception names it. If both are missing, only
    // loading_view is reported because the search stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
