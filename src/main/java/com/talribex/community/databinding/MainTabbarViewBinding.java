/*
 * Binds the main tab bar: a ConstraintLayout with a separator and five TabBarItemView tabs.
 * inflate creates the tree and passes its top view to bind, which looks up the separator and tabs
 * by id and throws if any is absent. The top view is stored twice, privately as root for getRoot
 * and publicly as rootView, and both fields refer to the same object.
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
import com.talribex.community.tabBar.TabBarItemView;

public final class MainTabbarViewBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the same ConstraintLayout that the public rootView field holds.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Not looked up by id: bind sets it by casting the view it was given, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TabBarItemView tabAiHome;

  @NonNull
  public final TabBarItemView tabCommunity;

  @NonNull
  public final TabBarItemView tabHome;

  @NonNull
  public final TabBarItemView tabMe;

  @NonNull
  public final TabBarItemView tabNotification;

  private MainTabbarViewBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootView, @NonNull View separatorView,
      @NonNull TabBarItemView tabAiHome, @NonNull TabBarItemView tabCommunity,
      @NonNull TabBarItemView tabHome, @NonNull TabBarItemView tabMe,
      @NonNull TabBarItemView tabNotification) {
    this.root = root;
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.tabAiHome = tabAiHome;
    this.tabCommunity = tabCommunity;
    this.tabHome = tabHome;
    this.tabMe = tabMe;
    this.tabNotification = tabNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainTabbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result, with no parent supplying layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that only attachToParent decides on addView, and that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.main_tabbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabbarViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its id.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when no child is missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // The six lookups run separator first, then the tabs in alphabetical order: ai_home,
      // community, home, me, notification. The first absent one is reported.
      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.tab_ai_home;
      TabBarItemView tabAiHome = ViewBindings.findChildViewById(rootView, id);
      if (tabAiHome == null) {
        break missingId;
      }

      id = R.id.tab_community;
      TabBarItemView tabCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tabCommunity == null) {
        break missingId;
      }

      id = R.id.tab_home;
      TabBarItemView tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tab_me;
      TabBarItemView tabMe = ViewBindings.findChildViewById(rootView, id);
      if (tabMe == null) {
        break missingId;
      }

      id = R.id.tab_notification;
      TabBarItemView tabNotification = ViewBindings.findChildViewById(rootView, id);
      if (tabNotification == null) {
        break missingId;
      }

      // The same rootView is cast again for the private root, so both constructor arguments are
      // one object.
      return new MainTabbarViewBinding((ConstraintLayout) rootView, rootView_, separatorView,
          tabAiHome, tabCommunity, tabHome, tabMe, tabNotification);
    }
    // id holds the failed lookup; a missing tab_me, for example, gives a message ending in
    // id/tab_me.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
