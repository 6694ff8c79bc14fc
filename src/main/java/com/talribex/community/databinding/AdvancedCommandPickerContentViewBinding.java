/*
 * Inflates or wraps the command picker's content layout and exposes its list and tips text as
 * fields. inflate passes the root to bind, which looks up each child by id and builds the holder,
 * or throws naming the first id not found.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talribex.community.R;

/**
 * Holds the views of the advanced_command_picker_content_view layout.
 */
public final class AdvancedCommandPickerContentViewBinding implements ViewBinding {
  /**
   * The layout's root must be a ConstraintLayout, because bind casts it to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tipsTextView;

  private AdvancedCommandPickerContentViewBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView tipsTextView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tipsTextView = tipsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvancedCommandPickerContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvancedCommandPickerContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so its layout params are built for
    // parent. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.advanced_command_picker_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvancedCommandPickerContentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tips_text_view;
      TextView tipsTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipsTextView == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException.
      return new AdvancedCommandPickerContentViewBinding((ConstraintLayout) rootView, recyclerView, tipsTextView);
    }
    // getResourceName supplies the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
