/*
 * Inflates the user_list_activity layout and binds ten views inside it: a Toolbar, a title text,
 * and two matching sets for moderators and members. Each set has a label text, a count text, a
 * LinearLayout container and a RecyclerView. inflate defers to bind, which checks each id under
 * the RelativeLayout root. bind either builds the binding with every reference set or throws,
 * naming the first id not found.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class UserListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView memberCountText;

  @NonNull
  public final RecyclerView memberRecyclerView;

  @NonNull
  public final TextView memberText;

  @NonNull
  public final LinearLayout memberTextContainer;

  @NonNull
  public final TextView moderatorCountText;

  @NonNull
  public final RecyclerView moderatorRecyclerView;

  @NonNull
  public final TextView moderatorText;

  @NonNull
  public final LinearLayout moderatorTextContainer;

  @NonNull
  public final TextView titleTextView;

  /**
   * Typed as the AndroidX Toolbar, so a framework Toolbar under this id would fail the typed
   * lookup in bind with a ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; its only caller is bind, after all ten lookups succeed.
   */
  private UserListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView memberCountText, @NonNull RecyclerView memberRecyclerView,
      @NonNull TextView memberText, @NonNull LinearLayout memberTextContainer,
      @NonNull TextView moderatorCountText, @NonNull RecyclerView moderatorRecyclerView,
      @NonNull TextView moderatorText, @NonNull LinearLayout moderatorTextContainer,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.memberCountText = memberCountText;
    this.memberRecyclerView = memberRecyclerView;
    this.memberText = memberText;
    this.memberTextContainer = memberTextContainer;
    this.moderatorCountText = moderatorCountText;
    this.moderatorRecyclerView = moderatorRecyclerView;
    this.moderatorText = moderatorText;
    this.moderatorTextContainer = moderatorTextContainer;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching is done by addView below; the same root is bound
    // either way.
    View root = inflater.inflate(R.layout.user_list_activity, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any break leaves this block early, skipping the return and keeping in id the value whose
    // lookup failed.
    missingId: {
      id = R.id.member_count_text;
      TextView memberCountText = ViewBindings.findChildViewById(rootView, id);
      if (memberCountText == null) {
        break missingId;
      }

      id = R.id.member_recycler_view;
      RecyclerView memberRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (memberRecyclerView == null) {
        break missingId;
      }

      id = R.id.member_text;
      TextView memberText = ViewBindings.findChildViewById(rootView, id);
      if (memberText == null) {
        break missingId;
      }

      id = R.id.member_text_container;
      LinearLayout memberTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberTextContainer == null) {
        break missingId;
      }

      id = R.id.moderator_count_text;
      TextView moderatorCountText = ViewBindings.findChildViewById(rootView, id);
      if (moderatorCountText == null) {
        break missingId;
      }

      id = R.id.moderator_recycler_view;
      RecyclerView moderatorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moderatorRecyclerView == null) {
        break missingId;
      }

      id = R.id.moderator_text;
      TextView moderatorText = ViewBindings.findChildViewById(rootView, id);
      if (moderatorText == null) {
        break missingId;
      }

      id = R.id.moderator_text_container;
      LinearLayout moderatorTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (moderatorTextContainer == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // This is the last lookup, so if only the toolbar is absent, nine views were found but no
      // binding is built.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached once every lookup is non-null. The cast on rootView fails with a
      // ClassCastException for a root that is not a RelativeLayout.
      return new UserListActivityBinding((RelativeLayout) rootView, memberCountText,
          memberRecyclerView, memberText, memberTextContainer, moderatorCountText,
          moderatorRecyclerView, moderatorText, moderatorTextContainer, titleTextView, toolbar);
    }
    // For example, a missing moderator_count_text produces a message ending in
    // ":id/moderator_count_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
