/*
 * Binds the user detail about layout: a LinearLayout root holding count and label texts for
 * comments and post creation, a total block with its own text, a what-is text view and a
 * Guideline. inflate creates the view tree, optionally attaching it, and passes it to bind, which
 * resolves all eight children in declaration order before casting the root. Any missing child
 * stops the lookup at once and throws with that child's resource name, so a returned binding has
 * every field set.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;

public final class UserDetailAboutFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentMoCountText;

  @NonNull
  public final TextView commentMoText;

  @NonNull
  public final TextView createPostMoCountText;

  @NonNull
  public final TextView createPostMoText;

  @NonNull
  public final Guideline guideline;

  /**
   * totalMo is a RelativeLayout container separate from totalMoText; both are looked up
   * independently under the root, so one being present does not imply the other.
   */
  @NonNull
  public final RelativeLayout totalMo;

  @NonNull
  public final TextView totalMoText;

  @NonNull
  public final TextView whatIsMoButton;

  private UserDetailAboutFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentMoCountText, @NonNull TextView commentMoText,
      @NonNull TextView createPostMoCountText, @NonNull TextView createPostMoText,
      @NonNull Guideline guideline, @NonNull RelativeLayout totalMo, @NonNull TextView totalMoText,
      @NonNull TextView whatIsMoButton) {
    this.rootView = rootView;
    this.commentMoCountText = commentMoCountText;
    this.commentMoText = commentMoText;
    this.createPostMoCountText = createPostMoCountText;
    this.createPostMoText = createPostMoText;
    this.guideline = guideline;
    this.totalMo = totalMo;
    this.totalMoText = totalMoText;
    this.whatIsMoButton = whatIsMoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDetailAboutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDetailAboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout parameters;
    // attachment is left to the branch below, and attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.user_detail_about_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDetailAboutFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // Lookups follow a fixed order, so if comment_mo_text and guideline are both absent, the
      // error names comment_mo_text because it is checked earlier.
      id = R.id.comment_mo_count_text;
      TextView commentMoCountText = ViewBindings.findChildViewById(rootView, id);
      if (commentMoCountText == null) {
        break missingId;
      }

      id = R.id.comment_mo_text;
      TextView commentMoText = ViewBindings.findChildViewById(rootView, id);
      if (commentMoText == null) {
        break missingId;
      }

      id = R.id.create_post_mo_count_text;
      TextView createPostMoCountText = ViewBindings.findChildViewById(rootView, id);
      if (createPostMoCountText == null) {
        break missingId;
      }

      id = R.id.create_post_mo_text;
      TextView createPostMoText = ViewBindings.findChildViewById(rootView, id);
      if (createPostMoText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.total_mo;
      RelativeLayout totalMo = ViewBindings.findChildViewById(rootView, id);
      if (totalMo == null) {
        break missingId;
      }

      id = R.id.total_mo_text;
      TextView totalMoText = ViewBindings.findChildViewById(rootView, id);
      if (totalMoText == null) {
        break missingId;
      }

      id = R.id.what_is_mo_button;
      TextView whatIsMoButton = ViewBindings.findChildViewById(rootView, id);
      if (whatIsMoButton == null) {
        break missingId;
      }

      // The LinearLayout cast comes last: a root of another type throws ClassCastException only
      // after all eight children have been found.
      return new UserDetailAboutFragmentBinding((LinearLayout) rootView, commentMoCountText,
          commentMoText, createPostMoCountText, createPostMoText, guideline, totalMo, totalMoText,
          whatIsMoButton);
    }
    // id still holds the lookup that failed, and getResourceName expands it into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
