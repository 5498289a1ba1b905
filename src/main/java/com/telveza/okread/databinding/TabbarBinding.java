/*
 * Gives typed access to the tabbar layout: a ConstraintLayout root holding four buttons. Both
 * inflate overloads inflate without attaching, add the view to the parent only on request, and
 * then pass the root to bind. bind looks up each button by id in a fixed order. If all four are
 * found, it builds the binding. Otherwise it throws an exception naming the first id that was not
 * found.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telveza.okread.R;

public final class TabbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bookBtn;

  @NonNull
  public final Button dubBtn;

  @NonNull
  public final Button favBtn;

  @NonNull
  public final Button newWordBtn;

  private TabbarBinding(@NonNull ConstraintLayout rootView, @NonNull Button bookBtn,
      @NonNull Button dubBtn, @NonNull Button favBtn, @NonNull Button newWordBtn) {
    this.rootView = rootView;
    this.bookBtn = bookBtn;
    this.dubBtn = dubBtn;
    this.favBtn = favBtn;
    this.newWordBtn = newWordBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params, but false defers attaching to the addView below.
    View root = inflater.inflate(R.layout.tabbar, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails here, so a parent is required in that
      // case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbarBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    // The found buttons are scoped to this block, so the constructor runs only when all four were
    // found.
    missingId: {
      // id is set before each lookup. For example, if dub_btn is missing, the block exits with id
      // still equal to R.id.dub_btn.
      id = R.id.book_btn;
      Button bookBtn = ViewBindings.findChildViewById(rootView, id);
      if (bookBtn == null) {
        break missingId;
      }

      id = R.id.dub_btn;
      Button dubBtn = ViewBindings.findChildViewById(rootView, id);
      if (dubBtn == null) {
        break missingId;
      }

      id = R.id.fav_btn;
      Button favBtn = ViewBindings.findChildViewById(rootView, id);
      if (favBtn == null) {
        break missingId;
      }

      id = R.id.new_word_btn;
      Button newWordBtn = ViewBindings.findChildViewById(rootView, id);
      if (newWordBtn == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast fails.
      return new TabbarBinding((ConstraintLayout) rootView, bookBtn, dubBtn, favBtn, newWordBtn);
    }
    // Reports the resource name, not the raw integer, so the error shows which button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
