/*
 * Declares the view fields and the BookLevel variable of the book_level_item layout: a cover, a
 * right icon, a divider and the tvComments, tvCount and tvTitle text views. The static inflate and
 * bind overloads end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.book_level_item. The object returned there fills the fields through the protected
 * constructor and implements setItem, whose value getItem returns from mItem.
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
import com.telveza.okread.data.model.BookLevel;

public abstract class BookLevelItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected BookLevel mItem;

  protected BookLevelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, SimpleDraweeView ivCover, ImageView ivRight, TextView tvComments,
      TextView tvCount, TextView tvTitle) {
    // _localFieldCount is the number of observable fields the base class tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivCover = ivCover;
    this.ivRight = ivRight;
    this.tvComments = tvComments;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  public abstract void setItem(@Nullable BookLevel Item);

  @Nullable
  public BookLevel getItem() {
    return mItem;
  }

  @NonNull
  public static BookLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default DataBindingComponent of the application, which is null if none was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Deprecated in favour of the overload above, which passes the default component here.
    return ViewDataBinding.<BookLevelItemBinding>inflateInternal(inflater, R.layout.book_level_item, parent, attachToParent, component);
  }

  @NonNull
  public static BookLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root comes back unattached.
    return ViewDataBinding.<BookLevelItemBinding>inflateInternal(inflater, R.layout.book_level_item, null, false, component);
  }

  @NonNull
  public static BookLevelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookLevelItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, so the view must have been inflated from R.layout.book_level_item.
    return (BookLevelItemBinding)bind(component, view, R.layout.book_level_item);
  }
}
