/*
 * Binds a topic item's emoji text and topic name text. inflate adds the layout's content directly
 * to the given parent and then binds the parent itself, so the root is the caller's view group and
 * both text views must sit beneath it. bind can also be called on any view that already contains
 * them.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class TopicItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView emojiTextView;

  @NonNull
  public final TextView topicNameTextView;

  private TopicItemViewBinding(@NonNull View rootView, @NonNull TextView emojiTextView,
      @NonNull TextView topicNameTextView) {
    this.rootView = rootView;
    this.emojiTextView = emojiTextView;
    this.topicNameTextView = topicNameTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the content, which is why parent,
    // not a new child, is bound.
    inflater.inflate(R.layout.topic_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TopicItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.emoji_text_view;
      TextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.topic_name_text_view;
      TextView topicNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicNameTextView == null) {
        break missingId;
      }

      return new TopicItemViewBinding(rootView, emojiTextView, topicNameTextView);
    }
    // Reached after a break; emoji_text_view is checked first, so if both are absent only that id
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
