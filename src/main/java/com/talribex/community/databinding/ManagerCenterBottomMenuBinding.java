/*
 * Binds the manager_center_bottom_menu layout, a ConstraintLayout root with four
 * ManagerCenterBottomMenuItemView children for content tag, delete all, pass all and select all.
 * inflate creates the view tree and hands its root to bind. bind resolves the four children by id
 * in that order, stops at the first one absent and throws with its resource name. A binding
 * therefore exists only when all four items were found.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.managerCenter.ManagerCenterBottomMenuItemView;

public final class ManagerCenterBottomMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ManagerCenterBottomMenuItemView itemContentTag;

  @NonNull
  public final ManagerCenterBottomMenuItemView itemDeleteAll;

  @NonNull
  public final ManagerCenterBottomMenuItemView itemPassAll;

  @NonNull
  public final ManagerCenterBottomMenuItemView itemSelectAll;

  private ManagerCenterBottomMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ManagerCenterBottomMenuItemView itemContentTag,
      @NonNull ManagerCenterBottomMenuItemView itemDeleteAll,
      @NonNull ManagerCenterBottomMenuItemView itemPassAll,
      @NonNull ManagerCenterBottomMenuItemView itemSelectAll) {
    this.rootView = rootView;
    this.itemContentTag = itemContentTag;
    this.itemDeleteAll = itemDeleteAll;
    this.itemPassAll = itemPassAll;
    this.itemSelectAll = itemSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManagerCenterBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManagerCenterBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added to parent afterwards, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.manager_center_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManagerCenterBottomMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor to one shared error path.
    // For example, if item_pass_all is absent, the first two lookups succeed, id is left as
    // R.id.item_pass_all, and item_select_all is never looked up.
    missingId: {
      id = R.id.item_content_tag;
      ManagerCenterBottomMenuItemView itemContentTag = ViewBindings.findChildViewById(rootView, id);
      if (itemContentTag == null) {
        break missingId;
      }

      id = R.id.item_delete_all;
      ManagerCenterBottomMenuItemView itemDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (itemDeleteAll == null) {
        break missingId;
      }

      id = R.id.item_pass_all;
      ManagerCenterBottomMenuItemView itemPassAll = ViewBindings.findChildViewById(rootView, id);
      if (itemPassAll == null) {
        break missingId;
      }

      id = R.id.item_select_all;
      ManagerCenterBottomMenuItemView itemSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectAll == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other view type throws
      // ClassCastException here.
      return new ManagerCenterBottomMenuBinding((ConstraintLayout) rootView, itemContentTag,
          itemDeleteAll, itemPassAll, itemSelectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
