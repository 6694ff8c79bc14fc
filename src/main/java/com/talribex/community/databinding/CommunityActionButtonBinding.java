/*
 * Binds the action-button layout by inflating it into a caller-supplied container. inflate
 * attaches the layout's views to parent and then binds parent itself, so getRoot returns the
 * caller's container rather than a new view. bind resolves an icon ImageView and a label TextView
 * by ID and throws if either is absent.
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

public final class CommunityActionButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView actionButtonIconImageView;

  @NonNull
  public final TextView actionButtonTextView;

  private CommunityActionButtonBinding(@NonNull View rootView,
      @NonNull ImageView actionButtonIconImageView, @NonNull TextView actionButtonTextView) {
    this.rootView = rootView;
    this.actionButtonIconImageView = actionButtonIconImageView;
    this.actionButtonTextView = actionButtonTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout is always attached to it and it becomes the bound
    // root; this class offers no detached variant.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent at once; its return value is ignored because
    // parent is what gets bound next.
    inflater.inflate(R.layout.community_action_button, parent);
    return bind(parent);
  }

  @NonNull
  public static CommunityActionButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.action_button_icon_image_view;
      ImageView actionButtonIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonIconImageView == null) {
        break missingId;
      }

      id = R.id.action_button_text_view;
      TextView actionButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonTextView == null) {
        break missingId;
      }

      // rootView is stored as a plain View without a cast, so any container that holds both IDs
      // can be bound.
      return new CommunityActionButtonBinding(rootView, actionButtonIconImageView, actionButtonTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
