/*
 * Defines the data-binding base for a sentence item layout: a card view root, a play button and a
 * content text view, plus a bindable Vocabulary variable. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the new_sentence_item_view layout. Overloads without a
 * component pass DataBindingUtil's default component. bind goes through ViewDataBinding.bind,
 * which produces the concrete subclass, and casts the result to this type. Subclasses supply
 * setItem, which stores the value read back by getItem.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.telveza.okread.R;
import com.telveza.okread.data.model.Vocabulary;

public abstract class NewSentenceItemViewBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btPlay;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView tvContent;

  /**
   * Written only by the subclass's setItem; it stays null until an item is set.
   */
  @Bindable
  protected Vocabulary mItem;

  protected NewSentenceItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btPlay, MaterialCardView cardView, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btPlay = btPlay;
    this.cardView = cardView;
    this.tvContent = tvContent;
  }

  /**
   * Called directly or through setVariable in the implementation with the item variable id; null
   * is accepted.
   */
  public abstract void setItem(@Nullable Vocabulary item);

  @Nullable
  public Vocabulary getItem() {
    return mItem;
  }

  @NonNull
  public static NewSentenceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last registered with DataBindingUtil and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static NewSentenceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the plain view bindings, attachToRoot is passed straight through to the inflater
    // here.
    return ViewDataBinding.<NewSentenceItemViewBinding>inflateInternal(inflater, R.layout.new_sentence_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static NewSentenceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from a parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static NewSentenceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewSentenceItemViewBinding>inflateInternal(inflater, R.layout.new_sentence_item_view, null, false, component);
  }

  @NonNull
  public static NewSentenceItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static NewSentenceItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells data binding which generated class to build for this view.
    return (NewSentenceItemViewBinding)bind(component, view, R.layout.new_sentence_item_view);
  }
}
