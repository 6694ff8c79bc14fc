/*
 * Inflates or wraps one command picker row and exposes its nine child views: the title and count
 * texts, the two item views, the items container and the VIP button parts. inflate passes the root
 * to bind. bind finds each child by id in a fixed order and builds the holder, or throws naming
 * the first id not found.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talribex.community.R;
import com.talribex.community.createPost.velmeZa.AdvancedCommandPickerItemView;

/**
 * Holds the views of the advanced_command_picker_view_holder layout.
 */
public final class AdvancedCommandPickerViewHolderBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countTextView;

  /**
   * The view found under horizontal_item is cast to AdvancedCommandPickerItemView, so the layout
   * must declare that type there.
   */
  @NonNull
  public final AdvancedCommandPickerItemView horizontalItem;

  @NonNull
  public final LinearLayout itemsContainerView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The same type rule as horizontalItem applies to vertical_item.
   */
  @NonNull
  public final AdvancedCommandPickerItemView verticalItem;

  @NonNull
  public final FrameLayout vipButton;

  @NonNull
  public final TextView vipButtonTextView;

  @NonNull
  public final ImageView vipIconImageView;

  @NonNull
  public final LinearLayout vipUserRemainingCountContainerView;

  /**
   * Each field is set once here, and the holder never changes it afterwards.
   */
  private AdvancedCommandPickerViewHolderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView countTextView, @NonNull AdvancedCommandPickerItemView horizontalItem, @NonNull LinearLayout itemsContainerView, @NonNull TextView titleTextView, @NonNull AdvancedCommandPickerItemView verticalItem, @NonNull FrameLayout vipButton, @NonNull TextView vipButtonTextView, @NonNull ImageView vipIconImageView, @NonNull LinearLayout vipUserRemainingCountContainerView) {
    this.rootView = rootView;
    this.countTextView = countTextView;
    this.horizontalItem = horizontalItem;
    this.itemsContainerView = itemsContainerView;
    this.titleTextView = titleTextView;
    this.verticalItem = verticalItem;
    this.vipButton = vipButton;
    this.vipButtonTextView = vipButtonTextView;
    this.vipIconImageView = vipIconImageView;
    this.vipUserRemainingCountContainerView = vipUserRemainingCountContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call.
    return rootView;
  }

  @NonNull
  public static AdvancedCommandPickerViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvancedCommandPickerViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so its layout params come from parent.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.advanced_command_picker_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static AdvancedCommandPickerViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checks run in field order, so when several ids are missing, the message names the earliest
      // one.
      id = R.id.count_text_view;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.horizontal_item;
      AdvancedCommandPickerItemView horizontalItem = ViewBindings.findChildViewById(rootView, id);
      if (horizontalItem == null) {
        break missingId;
      }

      id = R.id.items_container_view;
      LinearLayout itemsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainerView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.vertical_item;
      AdvancedCommandPickerItemView verticalItem = ViewBindings.findChildViewById(rootView, id);
      if (verticalItem == null) {
        break missingId;
      }

      id = R.id.vip_button;
      FrameLayout vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      id = R.id.vip_button_text_view;
      TextView vipButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (vipButtonTextView == null) {
        break missingId;
      }

      id = R.id.vip_icon_image_view;
      ImageView vipIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipIconImageView == null) {
        break missingId;
      }

      id = R.id.vip_user_remaining_count_container_view;
      LinearLayout vipUserRemainingCountContainerView = ViewBindings.findChildViewById(rootView, id);
      if (vipUserRemainingCountContainerView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new AdvancedCommandPickerViewHolderBinding((ConstraintLayout) rootView, countTextView, horizontalItem, itemsContainerView, titleTextView, verticalItem, vipButton, vipButtonTextView, vipIconImageView, vipUserRemainingCountContainerView);
    }
    // getResourceName supplies the package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this NullPointerException from inflate as well as from bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
