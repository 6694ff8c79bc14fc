/*
 * Binds the topic picker's FlowLayout, taken from the FlowLayout library. inflate places the
 * layout content into the given parent and binds that parent, so the parent becomes the root and
 * the FlowLayout must be found beneath it.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.nex3z.flowlayout.FlowLayout;

public final class TopicPickerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FlowLayout flowLayoutView;

  private TopicPickerViewBinding(@NonNull View rootView, @NonNull FlowLayout flowLayoutView) {
    this.rootView = rootView;
    this.flowLayoutView = flowLayoutView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicPickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required here, not optional as in a three-argument inflate, because it becomes
    // the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.topic_picker_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TopicPickerViewBinding bind(@NonNull View rootView) {
    // Looks up the required child; leaves the block with its id if it is missing.
    int id;
    missingId: {
      id = R.id.flow_layout_view;
      FlowLayout flowLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (flowLayoutView == null) {
        break missingId;
      }

      return new TopicPickerViewBinding(rootView, flowLayoutView);
    }
    // Only reached when the flow_layout_view lookup broke out, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
