/*
 * Binds one rule row: inflate builds torratix_rule_view_holder from a LayoutInflater and passes
 * the root to bind. bind collects the arrow, the separator, the text container and the two text
 * views into a binding whose fields are final. Each lookup must succeed; otherwise bind throws a
 * NullPointerException naming the first missing id, and no binding is created.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

/**
 * Typed references for one row of torratix_rule_view_holder. The root is a ConstraintLayout, and
 * the two text views sit inside textContainerView.
 */
public final class TorratixRuleViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowView;

  /**
   * Typed as plain View, so bind accepts any view type that carries separator_view.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final LinearLayout textContainerView;

  @NonNull
  public final TextView titleTextView;

  private TorratixRuleViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowView, @NonNull View separatorView,
      @NonNull TextView subtitleTextView, @NonNull LinearLayout textContainerView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.separatorView = separatorView;
    this.subtitleTextView = subtitleTextView;
    this.textContainerView = textContainerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorratixRuleViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes produce no layout params at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorratixRuleViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when passed, only supplies layout params here; attaching happens separately, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.torratix_rule_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorratixRuleViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The two text views are looked up from the root even though they sit inside
    // textContainerView, since findChildViewById searches the whole subtree; the order is
    // alphabetical, so arrow_view is reported first when several are missing.
    missingId: {
      id = R.id.arrow_view;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.text_container_view;
      LinearLayout textContainerView = ViewBindings.findChildViewById(rootView, id);
      if (textContainerView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new TorratixRuleViewHolderBinding((ConstraintLayout) rootView, arrowView, separatorView,
          subtitleTextView, textContainerView, titleTextView);
    }
    // Translates the id of the failed lookup into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
