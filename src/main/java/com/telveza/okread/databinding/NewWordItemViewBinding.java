/*
 * Holds the card and text view of the new_word_item_view layout together with a bindable
 * Vocabulary item, and gives static ways to get an instance. The inflate overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads. Those overloads
 * call inflateInternal with the layout id. The bind overloads work the same way on a view that
 * already exists. Subclasses must implement setItem, and getItem returns whatever setItem last
 * stored in mItem.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.telveza.okread.R;
import com.telveza.okread.data.model.Vocabulary;

public abstract class NewWordItemViewBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView tvContent;

  @Bindable
  protected Vocabulary mItem;

  protected NewWordItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.tvContent = tvContent;
  }

  public abstract void setItem(@Nullable Vocabulary item);

  @Nullable
  public Vocabulary getItem() {
    return mItem;
  }

  @NonNull
  public static NewWordItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewWordItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is still passed through, so the inflated card is not added to
    // the parent.
    return ViewDataBinding.<NewWordItemViewBinding>inflateInternal(inflater, R.layout.new_word_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static NewWordItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewWordItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent and nothing is attached.
    return ViewDataBinding.<NewWordItemViewBinding>inflateInternal(inflater, R.layout.new_word_item_view, null, false, component);
  }

  public static NewWordItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewWordItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a new_word_item_view layout for the cast to this type to hold.
    return (NewWordItemViewBinding)bind(component, view, R.layout.new_word_item_view);
  }
}
