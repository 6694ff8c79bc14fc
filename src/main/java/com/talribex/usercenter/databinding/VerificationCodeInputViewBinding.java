/*
 * Binds a layout of four VerificationCodeEditText views that inflate places directly inside a
 * required parent, which then serves as the root. bind finds the four views by id and returns them
 * as final fields, or throws a NullPointerException naming the first id not found. Fields,
 * constructor parameters and lookups all follow alphabetical order, so they run first, fourth,
 * second, third rather than in numbered order.
 */
package com.talribex.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talribex.usercenter.R;
import com.talribex.usercenter.VerificationCodeEditText;

public final class VerificationCodeInputViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VerificationCodeEditText codeFirst;

  @NonNull
  public final VerificationCodeEditText codeFourth;

  @NonNull
  public final VerificationCodeEditText codeSecond;

  @NonNull
  public final VerificationCodeEditText codeThird;

  /**
   * codeFourth is the second parameter, so passing the views in numbered order would misassign
   * three of the four fields.
   */
  private VerificationCodeInputViewBinding(@NonNull View rootView,
      @NonNull VerificationCodeEditText codeFirst, @NonNull VerificationCodeEditText codeFourth,
      @NonNull VerificationCodeEditText codeSecond, @NonNull VerificationCodeEditText codeThird) {
    this.rootView = rootView;
    this.codeFirst = codeFirst;
    this.codeFourth = codeFourth;
    this.codeSecond = codeSecond;
    this.codeThird = codeThird;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationCodeInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit guard, because the annotation is not checked at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.verification_code_input_view, parent);
    // The views now sit under parent, so parent is searched and becomes the root.
    return bind(parent);
  }

  @NonNull
  public static VerificationCodeInputViewBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.code_first;
      VerificationCodeEditText codeFirst = rootView.findViewById(id);
      if (codeFirst == null) {
        break missingId;
      }

      // Because lookups follow alphabetical order, a layout missing both code_second and
      // code_fourth reports code_fourth.
      id = R.id.code_fourth;
      VerificationCodeEditText codeFourth = rootView.findViewById(id);
      if (codeFourth == null) {
        break missingId;
      }

      id = R.id.code_second;
      VerificationCodeEditText codeSecond = rootView.findViewById(id);
      if (codeSecond == null) {
        break missingId;
      }

      id = R.id.code_third;
      VerificationCodeEditText codeThird = rootView.findViewById(id);
      if (codeThird == null) {
        break missingId;
      }

      // rootView is the parent passed to inflate, stored without a cast.
      return new VerificationCodeInputViewBinding(rootView, codeFirst, codeFourth, codeSecond,
          codeThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
