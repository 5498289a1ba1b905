/*
 * Holds typed references to the word_card_item layout's views and the Vocabulary item assigned to
 * them. The views are a card with word, phonetic, meaning and sentence text views, textView3, two
 * AnimateImageButton play buttons and a reference-book button. The static factories inflate the
 * layout or attach to an existing view through ViewDataBinding, using DataBindingUtil's default
 * component unless one is given. A subclass supplies setItem, and getItem returns whatever it last
 * stored.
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
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.telveza.okread.R;
import com.telveza.okread.data.model.Vocabulary;
import com.telveza.okread.widget.AnimateImageButton;

public abstract class WordCardItemBinding extends ViewDataBinding {

    /**
     * Last item passed to setItem and returned by getItem; null until the first call.
     */
    @Bindable
    protected Vocabulary mItem;

    /**
     * Views arrive from the subclass in this parameter order, which has to match the casts it
     * makes from its bindings array.
     */
    protected WordCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btReferenceBook, MaterialCardView cardView, AnimateImageButton ibPlayPhonetic, AnimateImageButton ibPlaySentence, TextView textView3, TextView tvMean, TextView tvPhonetic, TextView tvSentence, TextView tvWord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btReferenceBook = btReferenceBook;
        this.cardView = cardView;
        this.ibPlayPhonetic = ibPlayPhonetic;
        this.ibPlaySentence = ibPlaySentence;
        this.textView3 = textView3;
        this.tvMean = tvMean;
        this.tvPhonetic = tvPhonetic;
        this.tvSentence = tvSentence;
        this.tvWord = tvWord;
    }

    /**
     * The subclass stores the given item, which may be null, for getItem to return.
     */
    public abstract void setItem(@Nullable Vocabulary item);

    @Nullable
    public Vocabulary getItem() {
        return mItem;
    }

    @NonNull
    public final Button btReferenceBook;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AnimateImageButton ibPlayPhonetic;

    @NonNull
    public final AnimateImageButton ibPlaySentence;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView tvMean;

    @NonNull
    public final TextView tvPhonetic;

    @NonNull
    public final TextView tvSentence;

    @NonNull
    public final TextView tvWord;

    /**
     * Inflates word_card_item under root with the default component; attachToRoot decides whether
     * the card is added to root.
     */
    @NonNull
    public static WordCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WordCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WordCardItemBinding>inflateInternal(inflater, R.layout.word_card_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the card has no layout parameters until the caller adds it
     * somewhere.
     */
    @NonNull
    public static WordCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WordCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<WordCardItemBinding>inflateInternal(inflater, R.layout.word_card_item, null, false, component);
    }

    /**
     * Wraps a view that must already have been inflated from word_card_item, using the default
     * component.
     */
    @NonNull
    public static WordCardItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WordCardItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result of ViewDataBinding.bind to this type.
        return (WordCardItemBinding)bind(component, view, R.layout.word_card_item);
    }
}
