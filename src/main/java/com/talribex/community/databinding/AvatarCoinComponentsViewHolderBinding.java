/*
 * Binds the avatar_coin_components_view_holder layout to five required child views held in final
 * fields, one of them a DomoAvatarView. A binding is made either by inflate, which inflates the
 * layout detached and may then add it to a parent, or by bind on an existing root. bind looks up
 * each ID in order and throws on the first one that is absent, so every field of a returned
 * binding refers to a real view.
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

import cool.domo.avatar.DomoAvatarView;

public final class AvatarCoinComponentsViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DomoAvatarView avatarView;

  @NonNull
  public final TextView coinCountTextView;

  @NonNull
  public final ImageView domoCoinIconImageView;

  @NonNull
  public final TextView mallComponentNameTextView;

  @NonNull
  public final ImageView selectView;

  private AvatarCoinComponentsViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DomoAvatarView avatarView, @NonNull TextView coinCountTextView,
      @NonNull ImageView domoCoinIconImageView, @NonNull TextView mallComponentNameTextView,
      @NonNull ImageView selectView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.coinCountTextView = coinCountTextView;
    this.domoCoinIconImageView = domoCoinIconImageView;
    this.mallComponentNameTextView = mallComponentNameTextView;
    this.selectView = selectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarCoinComponentsViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarCoinComponentsViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from that parent
    // without adding it; the addView below adds it only when asked.
    View root = inflater.inflate(R.layout.avatar_coin_components_view_holder, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is avatar_view, coin_count_text_view, domo_coin_icon_image_view,
   * mall_component_name_text_view, select_view; the first one not found below rootView is the one
   * named in the exception, and rootView must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static AvatarCoinComponentsViewHolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.avatar_view;
      DomoAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.coin_count_text_view;
      TextView coinCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinCountTextView == null) {
        break missingId;
      }

      id = R.id.domo_coin_icon_image_view;
      ImageView domoCoinIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (domoCoinIconImageView == null) {
        break missingId;
      }

      id = R.id.mall_component_name_text_view;
      TextView mallComponentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (mallComponentNameTextView == null) {
        break missingId;
      }

      id = R.id.select_view;
      ImageView selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      return new AvatarCoinComponentsViewHolderBinding((ConstraintLayout) rootView, avatarView,
          coinCountTextView, domoCoinIconImageView, mallComponentNameTextView, selectView);
    }
    // Reaching this line means a break fired, so id is the failed lookup, and its resource name
    // goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
