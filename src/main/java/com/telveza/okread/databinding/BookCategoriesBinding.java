/*
 * Binds the book_categories layout, whose root view is the RecyclerView itself, so no child lookup
 * is needed and the root and rvBookCategories refer to the same object.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telveza.okread.R;

/**
 * View binding for book_categories. The root is itself the category list.
 */
public final class BookCategoriesBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvBookCategories;

  private BookCategoriesBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvBookCategories) {
    this.rootView = rootView;
    this.rvBookCategories = rvBookCategories;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BookCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so a given parent supplies layout params; the view is added by
    // hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.book_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookCategoriesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Both arguments are the same cast root, so the layout's root must be a RecyclerView.
    return new BookCategoriesBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
