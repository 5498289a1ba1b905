/*
 * Holds the views of the sentence_card_item layout: a reference-book button, the card, a play
 * button, and the meaning and sentence text views. It also holds a bindable Vocabulary item. The
 * inflate overloads without a component pass DataBindingUtil's default component to deprecated
 * overloads, which call inflateInternal with the layout id. The bind overloads do the same for an
 * existing view. Subclasses implement setItem, and getItem reads mItem.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.telveza.okread.R;
import com.telveza.okread.data.model.Vocabulary;
import com.telveza.okread.widget.AnimateImageButton;

public abstract class SentenceCardItemBinding extends ViewDataBinding {
  @NonNull
  public final Button btReferenceBook;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AnimateImageButton ibPlaySentence;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvSentence;

  @Bindable
  protected Vocabulary mItem;

  /**
   * The views arrive in alphabetical field order, not in layout order; the subclass picks each one
   * from its mapped slot.
   */
  protected SentenceCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btReferenceBook, MaterialCardView cardView, AnimateImageButton ibPlaySentence,
      TextView tvMean, TextView tvSentence) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btReferenceBook = btReferenceBook;
    this.cardView = cardView;
    this.ibPlaySentence = ibPlaySentence;
    this.tvMean = tvMean;
    this.tvSentence = tvSentence;
  }

  public abstract void setItem(@Nullable Vocabulary item);

  @Nullable
  public Vocabulary getItem() {
    return mItem;
  }

  @NonNull
  public static SentenceCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SentenceCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is still passed through, but the card is not added to it.
    return ViewDataBinding.<SentenceCardItemBinding>inflateInternal(inflater, R.layout.sentence_card_item, root, attachToRoot, component);
  }

  @NonNull
  public static SentenceCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SentenceCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached card with no parent.
    return ViewDataBinding.<SentenceCardItemBinding>inflateInternal(inflater, R.layout.sentence_card_item, null, false, component);
  }

  public static SentenceCardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SentenceCardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a sentence_card_item layout for this cast to hold.
    return (SentenceCardItemBinding)bind(component, view, R.layout.sentence_card_item);
  }
}
