/*
 * Holds the page image view of the page_item layout together with a bindable Page item, and gives
 * static ways to get an instance. The inflate overloads without a component pass DataBindingUtil's
 * default component to deprecated overloads, which call inflateInternal with the page_item layout
 * id. The bind overloads do the same for a view that is already inflated. Subclasses implement
 * setItem, and getItem reads mItem back.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telveza.okread.R;
import com.telveza.okread.data.model.Page;

public abstract class PageItemBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView ivPage;

  @Bindable
  protected Page mItem;

  protected PageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPage = ivPage;
  }

  public abstract void setItem(@Nullable Page item);

  @Nullable
  public Page getItem() {
    return mItem;
  }

  @NonNull
  public static PageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is still passed along, but the new view is not added to it.
    return ViewDataBinding.<PageItemBinding>inflateInternal(inflater, R.layout.page_item, root, attachToRoot, component);
  }

  @NonNull
  public static PageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned view is detached and has no parent.
    return ViewDataBinding.<PageItemBinding>inflateInternal(inflater, R.layout.page_item, null, false, component);
  }

  public static PageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a page_item layout.
    return (PageItemBinding)bind(component, view, R.layout.page_item);
  }
}
