/*
 * Binds the dub_item layout by finding three children of a ConstraintLayout root: an included book
 * row wrapped as a BookItemBinding, a divider view, and an included audio player wrapped as an
 * AudioPlayerViewBinding. bind looks them up in that order and stops at the first id it cannot
 * find.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telveza.okread.R;

public final class DubItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BookItemBinding book;

  @NonNull
  public final View divider;

  @NonNull
  public final AudioPlayerViewBinding dub;

  private DubItemBinding(@NonNull ConstraintLayout rootView, @NonNull BookItemBinding book,
      @NonNull View divider, @NonNull AudioPlayerViewBinding dub) {
    this.rootView = rootView;
    this.book = book;
    this.divider = divider;
    this.dub = dub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent afterwards only when attachToParent is true.
    // That case needs a non-null parent.
    View root = inflater.inflate(R.layout.dub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DubItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id that was
    // looked for, and after the block that id becomes the error message.
    missingId: {
      id = R.id.book;
      View book = ViewBindings.findChildViewById(rootView, id);
      if (book == null) {
        break missingId;
      }
      // The included book row is bound through BookItemBinding.bind, which uses the default
      // DataBindingComponent.
      BookItemBinding bookBinding = BookItemBinding.bind(book);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dub;
      View dub = ViewBindings.findChildViewById(rootView, id);
      if (dub == null) {
        break missingId;
      }
      AudioPlayerViewBinding dubBinding = AudioPlayerViewBinding.bind(dub);

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here.
      return new DubItemBinding((ConstraintLayout) rootView, bookBinding, divider, dubBinding);
    }
    // Example: if no child has R.id.divider, the exception message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
