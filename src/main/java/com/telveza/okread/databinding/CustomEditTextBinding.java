/*
 * Wraps the custom_edit_text layout, whose root is itself the TextInputLayout exposed as
 * tilEditText, so rootView and tilEditText hold the same object. inflate never attaches during
 * inflation; it adds the root to parent afterwards only when asked, then calls bind, which casts
 * the given view.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.telveza.okread.R;

public final class CustomEditTextBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputLayout tilEditText;

  private CustomEditTextBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputLayout tilEditText) {
    this.rootView = rootView;
    this.tilEditText = tilEditText;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself. A true attachToParent needs a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.custom_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEditTextBinding bind(@NonNull View rootView) {
    // A null view is rejected with a NullPointerException naming rootView, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The given view must be a TextInputLayout, or this cast throws ClassCastException.
    TextInputLayout tilEditText = (TextInputLayout) rootView;

    return new CustomEditTextBinding((TextInputLayout) rootView, tilEditText);
  }
}
