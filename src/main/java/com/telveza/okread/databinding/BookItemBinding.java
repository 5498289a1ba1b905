/*
 * Declares the typed view fields and the Book variable of the book_item layout, with static entry
 * points that either inflate it or attach to a view that is already inflated. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.book_item, and each bind overload
 * ends in ViewDataBinding.bind. The object returned there fills the fields through the protected
 * constructor and implements setItem, which stores into mItem, the value getItem returns.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telveza.okread.R;
import com.telveza.okread.data.model.Book;

public abstract class BookItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final CircularProgressIndicator downloadIndicator;

  @NonNull
  public final ImageButton ibFav;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected Book mItem;

  protected BookItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, CircularProgressIndicator downloadIndicator, ImageButton ibFav,
      SimpleDraweeView ivCover, ImageView ivLock, ImageView ivRight, TextView tvComments,
      TextView tvTitle) {
    // _localFieldCount tells the base class how many observable fields to track for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.downloadIndicator = downloadIndicator;
    this.ibFav = ibFav;
    this.ivCover = ivCover;
    this.ivLock = ivLock;
    this.ivRight = ivRight;
    this.tvComments = tvComments;
    this.tvTitle = tvTitle;
  }

  public abstract void setItem(@Nullable Book Item);

  @Nullable
  public Book getItem() {
    return mItem;
  }

  @NonNull
  public static BookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the default DataBindingComponent set for the application, which is null when none was
    // set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The overloads that take a component are deprecated. The non-deprecated ones route through
    // them with the default component.
    return ViewDataBinding.<BookItemBinding>inflateInternal(inflater, R.layout.book_item, parent, attachToParent, component);
  }

  @NonNull
  public static BookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and attachToParent is false, so the root comes back detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<BookItemBinding>inflateInternal(inflater, R.layout.book_item, null, false, component);
  }

  @NonNull
  public static BookItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to BookItemBinding, so the view must belong to R.layout.book_item.
    return (BookItemBinding)bind(component, view, R.layout.book_item);
  }
}
