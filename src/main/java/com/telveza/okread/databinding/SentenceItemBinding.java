/*
 * Holds the SelectableTextView of the sentence_item layout together with a bindable Sentence item,
 * and gives static ways to get an instance. The inflate overloads without a component pass
 * DataBindingUtil's default component to deprecated overloads, which call inflateInternal with the
 * sentence_item layout id. The bind overloads do the same for an existing view. Subclasses
 * implement setItem, and getItem returns mItem.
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

import com.brioal.selectabletextview.SelectableTextView;
import com.telveza.okread.R;
import com.telveza.okread.data.model.Sentence;

public abstract class SentenceItemBinding extends ViewDataBinding {
  @NonNull
  public final SelectableTextView tvSentence;

  @Bindable
  protected Sentence mItem;

  protected SentenceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelectableTextView tvSentence) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSentence = tvSentence;
  }

  public abstract void setItem(@Nullable Sentence item);

  @Nullable
  public Sentence getItem() {
    return mItem;
  }

  @NonNull
  public static SentenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SentenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is still passed, but the new view is not added to it.
    return ViewDataBinding.<SentenceItemBinding>inflateInternal(inflater, R.layout.sentence_item, root, attachToRoot, component);
  }

  @NonNull
  public static SentenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SentenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view with no parent.
    return ViewDataBinding.<SentenceItemBinding>inflateInternal(inflater, R.layout.sentence_item, null, false, component);
  }

  public static SentenceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SentenceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of a sentence_item layout.
    return (SentenceItemBinding)bind(component, view, R.layout.sentence_item);
  }
}
