/*
 * Binds the management_center_list_fragment layout, a ConstraintLayout root holding a
 * ManagerCenterBottomMenu and a RecyclerView, and exposes them as public final fields. Callers get
 * an instance from inflate or bind. bind looks up each child by id in a fixed order and fails at
 * once if one is absent, so a returned binding holds no null views.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.managerCenter.ManagerCenterBottomMenu;

public final class ManagementCenterListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ManagerCenterBottomMenu bottomMenu;

  @NonNull
  public final RecyclerView recyclerView;

  private ManagementCenterListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ManagerCenterBottomMenu bottomMenu, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManagementCenterListFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManagementCenterListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.management_center_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManagementCenterListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id names the first view not
    // found. For example, if bottom_menu is found but recycler_view is not, id holds
    // R.id.recycler_view.
    missingId: {
      id = R.id.bottom_menu;
      ManagerCenterBottomMenu bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new ManagementCenterListFragmentBinding((ConstraintLayout) rootView, bottomMenu,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
