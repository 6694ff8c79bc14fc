/*
 * Holds typed references to the contacts screen's add-friend button, contactsPrivateTipsView
 * layout, iKnowButton text view, tab strip, toolbar and ViewPager2 page container. The inflate
 * overloads create the layout under an optional parent and pass the tree to bind. bind resolves
 * the six child ids in declaration order and throws on the first one that is absent. After
 * construction the fields never change, and getRoot returns the root ConstraintLayout.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talribex.community.R;

public final class DomoUserContactsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addFriendButton;

  @NonNull
  public final LinearLayout contactsPrivateTipsView;

  @NonNull
  public final TextView iKnowButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ViewPager2 viewPager;

  private DomoUserContactsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addFriendButton, @NonNull LinearLayout contactsPrivateTipsView,
      @NonNull TextView iKnowButton, @NonNull TabLayout tabLayout, @NonNull Toolbar toolBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.addFriendButton = addFriendButton;
    this.contactsPrivateTipsView = contactsPrivateTipsView;
    this.iKnowButton = iKnowButton;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoUserContactsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoUserContactsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root, which is what
    // bind expects. Attachment is done by hand afterwards.
    View root = inflater.inflate(R.layout.domo_user_contacts_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoUserContactsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, on a break, id identifies the view that was
      // not found. For example, with add_friend_button and contacts_private_tips_view present but
      // i_know_button absent, the exception names i_know_button.
      id = R.id.add_friend_button;
      ImageView addFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (addFriendButton == null) {
        break missingId;
      }

      id = R.id.contacts_private_tips_view;
      LinearLayout contactsPrivateTipsView = ViewBindings.findChildViewById(rootView, id);
      if (contactsPrivateTipsView == null) {
        break missingId;
      }

      id = R.id.i_know_button;
      TextView iKnowButton = ViewBindings.findChildViewById(rootView, id);
      if (iKnowButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root itself is cast, so a root of
      // another type throws ClassCastException here.
      return new DomoUserContactsFragmentBinding((ConstraintLayout) rootView, addFriendButton,
          contactsPrivateTipsView, iKnowButton, tabLayout, toolBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
