/*
 * Binds the domo_privacy_settings_activity layout: a ConstraintLayout root with two containers, a
 * NextCell from the uikit library, a platform Switch, a title text view and an appcompat Toolbar,
 * each found by id. The inflate overloads end in bind, which resolves the six children in order.
 * bind throws on the first one that is absent, so a returned binding has all six fields set.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.uikit.next.NextCell;

public final class DomoPrivacySettingsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aboutPersonalizedAdsContainer;

  /**
   * Typed as the uikit NextCell, so the view under this id must be that class or a subclass of it.
   */
  @NonNull
  public final NextCell cellAboutPersonalizedAds;

  @NonNull
  public final ConstraintLayout personalizedAdsContainer;

  /**
   * This is the platform android.widget.Switch. A view of an unrelated switch class under this id
   * fails the implicit cast in bind.
   */
  @NonNull
  public final Switch personalizedAdsSwitch;

  @NonNull
  public final TextView personalizedAdsTitleView;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar. The layout's view must
   * match that class for bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  private DomoPrivacySettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aboutPersonalizedAdsContainer,
      @NonNull NextCell cellAboutPersonalizedAds,
      @NonNull ConstraintLayout personalizedAdsContainer, @NonNull Switch personalizedAdsSwitch,
      @NonNull TextView personalizedAdsTitleView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.aboutPersonalizedAdsContainer = aboutPersonalizedAdsContainer;
    this.cellAboutPersonalizedAds = cellAboutPersonalizedAds;
    this.personalizedAdsContainer = personalizedAdsContainer;
    this.personalizedAdsSwitch = personalizedAdsSwitch;
    this.personalizedAdsTitleView = personalizedAdsTitleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomoPrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomoPrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params. addView attaches the view when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.domo_privacy_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomoPrivacySettingsActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The lookups run in this order and stop at the first null. With both personalized_ads_switch
    // and toolbar missing, only personalized_ads_switch is reported.
    missingId: {
      id = R.id.about_personalized_ads_container;
      LinearLayout aboutPersonalizedAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutPersonalizedAdsContainer == null) {
        break missingId;
      }

      id = R.id.cell_about_personalized_ads;
      // findChildViewById's result is cast to the declared type on assignment. A view with this id
      // of another class throws a ClassCastException here instead of reaching the missing-view
      // message.
      NextCell cellAboutPersonalizedAds = ViewBindings.findChildViewById(rootView, id);
      if (cellAboutPersonalizedAds == null) {
        break missingId;
      }

      id = R.id.personalized_ads_container;
      ConstraintLayout personalizedAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalizedAdsContainer == null) {
        break missingId;
      }

      id = R.id.personalized_ads_switch;
      Switch personalizedAdsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (personalizedAdsSwitch == null) {
        break missingId;
      }

      id = R.id.personalized_ads_title_view;
      TextView personalizedAdsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (personalizedAdsTitleView == null) {
        break missingId;
      }

      // Checked last, so a missing toolbar is reported only when all five earlier views were
      // found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DomoPrivacySettingsActivityBinding((ConstraintLayout) rootView,
          aboutPersonalizedAdsContainer, cellAboutPersonalizedAds, personalizedAdsContainer,
          personalizedAdsSwitch, personalizedAdsTitleView, toolbar);
    }
    // The id still holds the value from the lookup that failed, so the message names exactly that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
