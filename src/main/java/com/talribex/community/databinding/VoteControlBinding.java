/*
 * Gives typed access to a vote control made of upvote and downvote image views and a vote text
 * view, all found under one root. inflate places the layout's views directly into the given parent
 * and binds that parent. bind checks downvote, upvote, then text in that order and throws for the
 * first id missing.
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

public final class VoteControlBinding implements ViewBinding {
  /**
   * After inflate, this is the parent that received the layout's views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView downvoteButton;

  @NonNull
  public final ImageView upvoteButton;

  @NonNull
  public final TextView voteTextView;

  private VoteControlBinding(@NonNull View rootView, @NonNull ImageView downvoteButton,
      @NonNull ImageView upvoteButton, @NonNull TextView voteTextView) {
    this.rootView = rootView;
    this.downvoteButton = downvoteButton;
    this.upvoteButton = upvoteButton;
    this.voteTextView = voteTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteControlBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.downvote_button;
      ImageView downvoteButton = ViewBindings.findChildViewById(rootView, id);
      if (downvoteButton == null) {
        break missingId;
      }

      id = R.id.upvote_button;
      ImageView upvoteButton = ViewBindings.findChildViewById(rootView, id);
      if (upvoteButton == null) {
        break missingId;
      }

      id = R.id.vote_text_view;
      TextView voteTextView = ViewBindings.findChildViewById(rootView, id);
      if (voteTextView == null) {
        break missingId;
      }

      return new VoteControlBinding(rootView, downvoteButton, upvoteButton, voteTextView);
    }
    // Reached only through a break, so id names the lookup that failed; getResourceName turns it
    // into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the views must be placed inside it and then
    // searched there.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.vote_control, parent);
    return bind(parent);
  }
}
