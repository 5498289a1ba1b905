/*
 * Holds typed references to the views of the fragment_account layout under a FrameLayout root: the
 * bGetCaptcha and bOk buttons, the EmailAutoCompleteTextView etAccount, the etCaptcha field, a
 * GoogleProgressBar named loading, and the tvAccountP text view. bind finds each child by id in a
 * fixed order and builds the object only when all six are present. Otherwise it throws, naming the
 * first id that was missing.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.telveza.okread.R;
import com.telveza.okread.widget.EmailAutoCompleteTextView;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button bGetCaptcha;

  @NonNull
  public final Button bOk;

  @NonNull
  public final EmailAutoCompleteTextView etAccount;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final GoogleProgressBar loading;

  @NonNull
  public final TextView tvAccountP;

  private FragmentAccountBinding(@NonNull FrameLayout rootView, @NonNull Button bGetCaptcha,
      @NonNull Button bOk, @NonNull EmailAutoCompleteTextView etAccount,
      @NonNull EditText etCaptcha, @NonNull GoogleProgressBar loading,
      @NonNull TextView tvAccountP) {
    this.rootView = rootView;
    this.bGetCaptcha = bGetCaptcha;
    this.bOk = bOk;
    this.etAccount = etAccount;
    this.etCaptcha = etCaptcha;
    this.loading = loading;
    this.tvAccountP = tvAccountP;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root only when attachToParent is true. That path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id set to the id that was not
    // found, and the code after the block reports it.
    missingId: {
      id = R.id.bGetCaptcha;
      // findChildViewById returns a generic type, so a child with this id that is not a Button
      // throws ClassCastException at this assignment.
      Button bGetCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (bGetCaptcha == null) {
        break missingId;
      }

      id = R.id.b_ok;
      Button bOk = ViewBindings.findChildViewById(rootView, id);
      if (bOk == null) {
        break missingId;
      }

      id = R.id.et_account;
      // The child with et_account must be an EmailAutoCompleteTextView for this assignment to
      // succeed.
      EmailAutoCompleteTextView etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etCaptcha;
      EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.id.loading;
      // The loading child must be a GoogleProgressBar from the imported library.
      GoogleProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_account_p;
      TextView tvAccountP = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountP == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type throws
      // ClassCastException here.
      return new FragmentAccountBinding((FrameLayout) rootView, bGetCaptcha, bOk, etAccount,
          etCaptcha, loading, tvAccountP);
    }
    // Turns the missing id into its full resource name. Example: if etCaptcha is absent, the
    // message ends in the resource name of R.id.etCaptcha.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
