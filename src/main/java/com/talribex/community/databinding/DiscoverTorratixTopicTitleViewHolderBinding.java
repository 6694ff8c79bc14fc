/*
 * Maps a title layout to typed fields: a LinearLayout container and two text views, one for an
 * emoji and one for the title. The inflate overloads build the view tree from the layout resource
 * and pass its root to bind. bind checks the children in the order container, emoji, title before
 * constructing the binding.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

/**
 * Binds the discover_torratix_topic_title_view_holder layout. All three children are required, and
 * bind throws rather than return a partial binding.
 */
public final class DiscoverTorratixTopicTitleViewHolderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout titleContainerView;

  @NonNull
  public final TextView topicEmojiTextView;

  @NonNull
  public final TextView topicTitleTextView;

  private DiscoverTorratixTopicTitleViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout titleContainerView, @NonNull TextView topicEmojiTextView,
      @NonNull TextView topicTitleTextView) {
    this.rootView = rootView;
    this.titleContainerView = titleContainerView;
    this.topicEmojiTextView = topicEmojiTextView;
    this.topicTitleTextView = topicTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTorratixTopicTitleViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built detached, with no layout params
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTorratixTopicTitleViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater, and the explicit addView below does the
    // attaching. bind therefore always receives the layout root, not the parent that an attaching
    // inflate would return.
    View root = inflater.inflate(R.layout.discover_torratix_topic_title_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTorratixTopicTitleViewHolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.title_container_view;
      LinearLayout titleContainerView = ViewBindings.findChildViewById(rootView, id);
      if (titleContainerView == null) {
        break missingId;
      }

      id = R.id.topic_emoji_text_view;
      TextView topicEmojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicEmojiTextView == null) {
        break missingId;
      }

      id = R.id.topic_title_text_view;
      TextView topicTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicTitleTextView == null) {
        break missingId;
      }

      return new DiscoverTorratixTopicTitleViewHolderBinding((ConstraintLayout) rootView,
          titleContainerView, topicEmojiTextView, topicTitleTextView);
    }
    // When both the emoji and title views are absent, only topic_emoji_text_view is reported,
    // because the first failed lookup ends the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
