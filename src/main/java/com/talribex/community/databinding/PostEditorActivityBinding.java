/*
 * Binds the post_editor_activity layout, whose root is a RelativeLayout, to typed references for
 * ten child views. inflate builds the view tree from the layout resource and passes its root to
 * bind. bind looks up each child by id in a fixed order and builds the binding only when all ten
 * are found. A missing child ends the lookups at that point and raises an exception that names the
 * id.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talribex.community.R;
import com.talribex.community.createPost.PostEditorPublishButton;

public final class PostEditorActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activityTimeCountdownTextView;

  @NonNull
  public final LinearLayout activityTimeCountdownView;

  /**
   * Filled from the view with id ai_artwork_top_button_container_view, so this field's name does
   * not follow its id; velmeZaVipTextView likewise comes from ai_artwork_vip_text_view.
   */
  @NonNull
  public final LinearLayout velmeZaTopButtonContainerView;

  @NonNull
  public final TextView velmeZaVipTextView;

  @NonNull
  public final TextView domoCoinsTextView;

  /**
   * Typed as PostEditorPublishButton, so the view under publish_button must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PostEditorPublishButton publishButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout vipContainerView;

  @NonNull
  public final ImageView vipIconImageView;

  private PostEditorActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityTimeCountdownTextView,
      @NonNull LinearLayout activityTimeCountdownView,
      @NonNull LinearLayout velmeZaTopButtonContainerView,
      @NonNull TextView velmeZaVipTextView, @NonNull TextView domoCoinsTextView,
      @NonNull PostEditorPublishButton publishButton, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager, @NonNull LinearLayout vipContainerView,
      @NonNull ImageView vipIconImageView) {
    this.rootView = rootView;
    this.activityTimeCountdownTextView = activityTimeCountdownTextView;
    this.activityTimeCountdownView = activityTimeCountdownView;
    this.velmeZaTopButtonContainerView = velmeZaTopButtonContainerView;
    this.velmeZaVipTextView = velmeZaVipTextView;
    this.domoCoinsTextView = domoCoinsTextView;
    this.publishButton = publishButton;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.vipContainerView = vipContainerView;
    this.vipIconImageView = vipIconImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a given parent only shapes the layout params and inflate returns
    // the layout's own root, not the parent. Because attaching happens in the next step, a caller
    // passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.post_editor_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostEditorActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on failure so the first missing view id is reported.
    int id;
    // The labeled block works as a forward jump: every break skips the constructor call and lands
    // on the error path, with id still holding the id whose lookup failed.
    missingId: {
      id = R.id.activity_time_countdown_text_view;
      // findChildViewById searches the views under rootView and returns null when the id is absent
      // from this layout, which triggers the break.
      TextView activityTimeCountdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityTimeCountdownTextView == null) {
        break missingId;
      }

      id = R.id.activity_time_countdown_view;
      LinearLayout activityTimeCountdownView = ViewBindings.findChildViewById(rootView, id);
      if (activityTimeCountdownView == null) {
        break missingId;
      }

      id = R.id.ai_artwork_top_button_container_view;
      LinearLayout velmeZaTopButtonContainerView = ViewBindings.findChildViewById(rootView, id);
      if (velmeZaTopButtonContainerView == null) {
        break missingId;
      }

      id = R.id.ai_artwork_vip_text_view;
      TextView velmeZaVipTextView = ViewBindings.findChildViewById(rootView, id);
      if (velmeZaVipTextView == null) {
        break missingId;
      }

      id = R.id.domo_coins_text_view;
      TextView domoCoinsTextView = ViewBindings.findChildViewById(rootView, id);
      if (domoCoinsTextView == null) {
        break missingId;
      }

      id = R.id.publish_button;
      PostEditorPublishButton publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vip_container_view;
      LinearLayout vipContainerView = ViewBindings.findChildViewById(rootView, id);
      if (vipContainerView == null) {
        break missingId;
      }

      id = R.id.vip_icon_image_view;
      ImageView vipIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipIconImageView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the root to be a
      // RelativeLayout, matching getRoot's return type, and throws ClassCastException otherwise.
      return new PostEditorActivityBinding((RelativeLayout) rootView, activityTimeCountdownTextView,
          activityTimeCountdownView, velmeZaTopButtonContainerView, velmeZaVipTextView,
          domoCoinsTextView, publishButton, toolbar, viewPager, vipContainerView, vipIconImageView);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry. For example, a
    // missing toolbar leaves id at the toolbar id, and the message ends in id/toolbar instead of
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
