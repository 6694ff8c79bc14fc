/*
 * Holds typed references to the views of the comment_header_view layout: avatar, user name, VIP
 * icon, moderator label, separator, date, sticky marker and a more button. Callers either inflate
 * the layout into a container, which then serves as the root, or bind an existing view tree
 * directly. In both paths, bind resolves all eight children by ID in alphabetical field order and
 * throws on the first one that is absent. As a result, a returned instance never holds a null
 * view.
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

public final class CommentHeaderViewBinding implements ViewBinding {
  /**
   * Only returned by getRoot. The child fields are final and never looked up again, so replacing
   * views under this root after binding leaves the fields pointing at the old views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView moderatorTextView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView stickyImageView;

  @NonNull
  public final TextView titleSeparatorTextView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final ImageView vipIconImageView;

  /**
   * Reached only from bind after every argument has been checked, which is what lets the final
   * fields carry NonNull.
   */
  private CommentHeaderViewBinding(@NonNull View rootView, @NonNull ImageView avatarImageView,
      @NonNull TextView dateTextView, @NonNull TextView moderatorTextView,
      @NonNull ImageView moreButton, @NonNull ImageView stickyImageView,
      @NonNull TextView titleSeparatorTextView, @NonNull TextView userNameTextView,
      @NonNull ImageView vipIconImageView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.dateTextView = dateTextView;
    this.moderatorTextView = moderatorTextView;
    this.moreButton = moreButton;
    this.stickyImageView = stickyImageView;
    this.titleSeparatorTextView = titleSeparatorTextView;
    this.userNameTextView = userNameTextView;
    this.vipIconImageView = vipIconImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check is needed because a null parent would otherwise reach inflation; the
    // message names the offending parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the header's children to parent. The inflater's return value is ignored because
    // bind searches parent instead.
    inflater.inflate(R.layout.comment_header_view, parent);
    return CommentHeaderViewBinding.bind(parent);
  }

  @NonNull
  public static CommentHeaderViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each check below sets id first and breaks out on null, and the constructor runs only if all
    // eight lookups succeed. For example, a layout lacking vip_icon_image_view passes seven checks
    // and then fails on the last.
    missingId: {
      id = R.id.avatar_image_view;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.date_text_view;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.moderator_text_view;
      TextView moderatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (moderatorTextView == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.sticky_image_view;
      ImageView stickyImageView = ViewBindings.findChildViewById(rootView, id);
      if (stickyImageView == null) {
        break missingId;
      }

      id = R.id.title_separator_text_view;
      TextView titleSeparatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleSeparatorTextView == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.vip_icon_image_view;
      ImageView vipIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipIconImageView == null) {
        break missingId;
      }

      return new CommentHeaderViewBinding(rootView, avatarImageView, dateTextView,
          moderatorTextView, moreButton, stickyImageView, titleSeparatorTextView, userNameTextView,
          vipIconImageView);
    }
    // getResourceName yields the package:type/entry form, which is more useful in a crash log than
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
