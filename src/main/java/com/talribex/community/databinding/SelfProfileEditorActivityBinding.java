/*
 * Binds the self_profile_editor_activity layout, whose LinearLayout root must contain twelve
 * required child views of fixed types, several of them app-specific widgets. Both inflate
 * overloads produce the root detached, add it to a parent only when asked, and hand it to bind.
 * bind searches for the twelve IDs one after another, stopping at the first one it cannot find and
 * throwing with that ID's resource name; only when every lookup succeeds does it cast the root and
 * build the binding. Callers then reach each view through its public final field and the root
 * through getRoot.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.community.R;
import com.talribex.community.createcommunity.DomoCountingEditTextView;
import com.talribex.community.custom.AlphaTextView;
import com.talribex.community.infoeditor.EditBannerView;
import com.talribex.uikit.next.NextCell;

public final class SelfProfileEditorActivityBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type, which lets getRoot return the
   * narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final NextCell cellBirthday;

  @NonNull
  public final LinearLayout cellContainer;

  @NonNull
  public final NextCell cellDimoId;

  @NonNull
  public final NextCell cellGender;

  @NonNull
  public final NextCell cellUserName;

  @NonNull
  public final TextView dimoIdTextView;

  @NonNull
  public final EditBannerView editBannerView;

  @NonNull
  public final DomoCountingEditTextView editTextView;

  @NonNull
  public final AlphaTextView saveButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  private SelfProfileEditorActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull NextCell cellBirthday,
      @NonNull LinearLayout cellContainer, @NonNull NextCell cellDimoId,
      @NonNull NextCell cellGender, @NonNull NextCell cellUserName,
      @NonNull TextView dimoIdTextView, @NonNull EditBannerView editBannerView,
      @NonNull DomoCountingEditTextView editTextView, @NonNull AlphaTextView saveButton,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.cellBirthday = cellBirthday;
    this.cellContainer = cellContainer;
    this.cellDimoId = cellDimoId;
    this.cellGender = cellGender;
    this.cellUserName = cellUserName;
    this.dimoIdTextView = dimoIdTextView;
    this.editBannerView = editBannerView;
    this.editTextView = editTextView;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfProfileEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfProfileEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so attachment happens only through the addView
    // call below and never twice.
    View root = inflater.inflate(R.layout.self_profile_editor_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfProfileEditorActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twelve lookups sets id first, so whichever one breaks out leaves its own ID for
    // the error message after this block.
    missingId: {
      id = R.id.avatar_image_view;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.cell_birthday;
      NextCell cellBirthday = ViewBindings.findChildViewById(rootView, id);
      if (cellBirthday == null) {
        break missingId;
      }

      id = R.id.cell_container;
      LinearLayout cellContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellContainer == null) {
        break missingId;
      }

      id = R.id.cell_dimo_id;
      NextCell cellDimoId = ViewBindings.findChildViewById(rootView, id);
      if (cellDimoId == null) {
        break missingId;
      }

      // Example: if only cell_gender is absent, the four lookups before it succeed, id is left at
      // cell_gender, and the seven later IDs are never searched.
      id = R.id.cell_gender;
      NextCell cellGender = ViewBindings.findChildViewById(rootView, id);
      if (cellGender == null) {
        break missingId;
      }

      id = R.id.cell_user_name;
      NextCell cellUserName = ViewBindings.findChildViewById(rootView, id);
      if (cellUserName == null) {
        break missingId;
      }

      id = R.id.dimo_id_text_view;
      TextView dimoIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (dimoIdTextView == null) {
        break missingId;
      }

      id = R.id.edit_banner_view;
      EditBannerView editBannerView = ViewBindings.findChildViewById(rootView, id);
      if (editBannerView == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      // The generic lookup returns the view cast to this variable's type, so a view with this ID
      // but of another class throws ClassCastException instead of taking the missing-ID path.
      DomoCountingEditTextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.save_button;
      AlphaTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new SelfProfileEditorActivityBinding((LinearLayout) rootView, avatarImageView,
          cellBirthday, cellContainer, cellDimoId, cellGender, cellUserName, dimoIdTextView,
          editBannerView, editTextView, saveButton, scrollView, toolbar);
    }
    // getResourceName yields a package:id/entry name, such as one ending in id/cell_gender for the
    // example above, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
