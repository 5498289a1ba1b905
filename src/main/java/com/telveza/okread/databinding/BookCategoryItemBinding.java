/*
 * Declares the data binding for book_category_item: the typed view fields and a bindable
 * BookCategory slot, with setItem left to a concrete subclass. inflate and bind both go through
 * the data binding library with its default component, which picks the concrete class for this
 * layout and returns it under this base type.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telveza.okread.R;
import com.telveza.okread.data.model.BookCategory;

/**
 * Base binding for the book category item layout: cover, lock, five stars and title, and the bound
 * BookCategory.
 */
public abstract class BookCategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final ImageView ivStar4;

  @NonNull
  public final ImageView ivStart5;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bindable lets the library generate an id for this property, used when telling the layout's
   * expressions that it changed.
   */
  @Bindable
  protected BookCategory mItem;

  protected BookCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivCover, ImageView ivLock, ImageView ivStar1, ImageView ivStar2, ImageView ivStar3,
      ImageView ivStar4, ImageView ivStart5, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivLock = ivLock;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.ivStart5 = ivStart5;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the concrete binding; a null item is allowed.
   */
  public abstract void setItem(@Nullable BookCategory Item);

  @Nullable
  public BookCategory getItem() {
    // Returns the field as it stands, which is null until something assigns it.
    return mItem;
  }

  @NonNull
  public static BookCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed on to the library, which adds the root to parent when it is true.
    return ViewDataBinding.<BookCategoryItemBinding>inflateInternal(inflater, R.layout.book_category_item, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BookCategoryItemBinding bind(@NonNull View view) {
    // The cast holds because the library maps this layout to a subclass of this type.
    return (BookCategoryItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.book_category_item);
  }
}
