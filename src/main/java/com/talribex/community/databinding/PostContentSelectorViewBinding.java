/*
 * Binds a selector view made of three PostContentSelectorItemView cells, a choosePostTypeTextView
 * and a ConstraintLayout Guideline to typed fields. inflate adds the layout's children into the
 * supplied parent and binds that parent as root; bind can also be called on an existing view that
 * contains these ids. Lookups run in the order cellItem0, cellItem1, cellItem2,
 * choosePostTypeTextView, guide, and the first one not found is named in the thrown
 * NullPointerException.
 */
package com.talribex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.createPost.PostContentSelectorItemView;

public final class PostContentSelectorViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The three cells share one type, and the digit in each field name matches its id, cell_item_0
   * to cell_item_2.
   */
  @NonNull
  public final PostContentSelectorItemView cellItem0;

  @NonNull
  public final PostContentSelectorItemView cellItem1;

  @NonNull
  public final PostContentSelectorItemView cellItem2;

  @NonNull
  public final TextView choosePostTypeTextView;

  /**
   * A Guideline is a View kept in the tree for constraint positioning, so it is found by id like
   * any other child and must be present for bind to succeed.
   */
  @NonNull
  public final Guideline guide;

  private PostContentSelectorViewBinding(@NonNull View rootView,
      @NonNull PostContentSelectorItemView cellItem0,
      @NonNull PostContentSelectorItemView cellItem1,
      @NonNull PostContentSelectorItemView cellItem2, @NonNull TextView choosePostTypeTextView,
      @NonNull Guideline guide) {
    this.rootView = rootView;
    this.cellItem0 = cellItem0;
    this.cellItem1 = cellItem1;
    this.cellItem2 = cellItem2;
    this.choosePostTypeTextView = choosePostTypeTextView;
    this.guide = guide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PostContentSelectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", since there is nothing to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflater attaches the children to parent, so the root
    // returned by getRoot is the caller's own view.
    inflater.inflate(R.layout.post_content_selector_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PostContentSelectorViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below names the missing view.
    int id;
    missingId: {
      id = R.id.cell_item_0;
      PostContentSelectorItemView cellItem0 = ViewBindings.findChildViewById(rootView, id);
      if (cellItem0 == null) {
        break missingId;
      }

      id = R.id.cell_item_1;
      PostContentSelectorItemView cellItem1 = ViewBindings.findChildViewById(rootView, id);
      if (cellItem1 == null) {
        break missingId;
      }

      id = R.id.cell_item_2;
      PostContentSelectorItemView cellItem2 = ViewBindings.findChildViewById(rootView, id);
      if (cellItem2 == null) {
        break missingId;
      }

      id = R.id.choose_post_type_text_view;
      TextView choosePostTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (choosePostTypeTextView == null) {
        break missingId;
      }

      id = R.id.guide;
      // Example: if guide is missing, the four earlier lookups succeed and the exception names the
      // R.id.guide resource.
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      return new PostContentSelectorViewBinding(rootView, cellItem0, cellItem1, cellItem2,
          choosePostTypeTextView, guide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
