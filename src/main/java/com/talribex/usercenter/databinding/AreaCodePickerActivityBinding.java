/*
 * Binds the picker screen's layout: a close button, a container, an empty-state frame, a list, a
 * search field and a toolbar, each held as a typed final field. inflate creates the tree from the
 * layout resource and passes its root to bind, which looks up all six children in a fixed order
 * under that root. The first absent child stops the lookups and raises a NullPointerException
 * carrying that child's resource name. Otherwise a binding holding every view is returned, and
 * getRoot gives back the ConstraintLayout root.
 */
package com.talribex.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talribex.uikit.SearchView;
import com.talribex.usercenter.R;

import sh.tyy.tycore.recyclerview.AttractionsRecyclerView;

public final class AreaCodePickerActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final FrameLayout emptyView;

  /**
   * Typed as AttractionsRecyclerView, so the view under this id must be that class, or the
   * assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final AttractionsRecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolBar;

  private AreaCodePickerActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout containerView,
      @NonNull FrameLayout emptyView, @NonNull AttractionsRecyclerView recyclerView,
      @NonNull SearchView searchView, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.containerView = containerView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaCodePickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout root are not turned into LayoutParams
    // until the caller attaches the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaCodePickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added explicitly, so the returned view is the
    // layout root whether or not it is attached.
    View root = inflater.inflate(R.layout.area_code_picker_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaCodePickerActivityBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    // Lookups run in declaration order; if several views are missing, only the first one checked
    // is reported, so close_button wins over tool_bar.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container_view;
      ConstraintLayout containerView = rootView.findViewById(id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      FrameLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      AttractionsRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      return new AreaCodePickerActivityBinding((ConstraintLayout) rootView, closeButton,
          containerView, emptyView, recyclerView, searchView, toolBar);
    }
    // getResourceName returns the full "package:type/entry" form, so the message ends with, for
    // example, "id/search_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
