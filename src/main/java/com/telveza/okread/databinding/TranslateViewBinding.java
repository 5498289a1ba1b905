/*
 * Holds typed references to the views of the translate_view layout and the Trans.DataViewModel
 * they display, and offers static factories that either inflate that layout or attach to a view
 * already inflated from it. The factories without a component argument pass DataBindingUtil's
 * default component to the overloads that take one, which give the layout id to
 * ViewDataBinding.inflateInternal or bind. A subclass supplies setData and the step that copies
 * the model into the text views. The view fields are final and set once in the constructor, so
 * callers reach each widget through them without looking it up again.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telveza.okread.R;
import com.telveza.okread.data.model.Trans;
import com.telveza.okread.widget.AnimateImageButton;

public abstract class TranslateViewBinding extends ViewDataBinding {

    @Bindable
    protected Trans.DataViewModel mData;

    /**
     * Receives the views already located by the subclass, in this fixed order; the local field
     * count is passed on to ViewDataBinding unchanged.
     */
    protected TranslateViewBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cv, ImageButton ibNewSentence, ImageButton ibNewWord, AnimateImageButton ibPlayPhonetic, LinearLayout llNewSentence, LinearLayout llNewWord, NestedScrollView nsvTrans, TextView tvMean, TextView tvPhonetic, TextView tvWord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cv = cv;
        this.ibNewSentence = ibNewSentence;
        this.ibNewWord = ibNewWord;
        this.ibPlayPhonetic = ibPlayPhonetic;
        this.llNewSentence = llNewSentence;
        this.llNewWord = llNewWord;
        this.nsvTrans = nsvTrans;
        this.tvMean = tvMean;
        this.tvPhonetic = tvPhonetic;
        this.tvWord = tvWord;
    }

    /**
     * The subclass stores the model and schedules a rebind; a null model makes the rebind pass
     * null to the three text views, which empties them.
     */
    public abstract void setData(@Nullable Trans.DataViewModel data);

    /**
     * Returns the stored model itself, and null until setData has been called.
     */
    @Nullable
    public Trans.DataViewModel getData() {
        return mData;
    }

    @NonNull
    public final CardView cv;

    @NonNull
    public final ImageButton ibNewSentence;

    @NonNull
    public final ImageButton ibNewWord;

    @NonNull
    public final AnimateImageButton ibPlayPhonetic;

    @NonNull
    public final LinearLayout llNewSentence;

    @NonNull
    public final LinearLayout llNewWord;

    @NonNull
    public final NestedScrollView nsvTrans;

    @NonNull
    public final TextView tvMean;

    @NonNull
    public final TextView tvPhonetic;

    @NonNull
    public final TextView tvWord;

    /**
     * Inflates translate_view under root with the default binding component; with attachToRoot
     * false, root only supplies layout parameters.
     */
    @NonNull
    public static TranslateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TranslateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TranslateViewBinding>inflateInternal(inflater, R.layout.translate_view, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the returned root has no layout parameters until it is added
     * to a container.
     */
    @NonNull
    public static TranslateViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TranslateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TranslateViewBinding>inflateInternal(inflater, R.layout.translate_view, null, false, component);
    }

    /**
     * Wraps a view that must already have been inflated from translate_view, using the default
     * component.
     */
    @NonNull
    public static TranslateViewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TranslateViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (TranslateViewBinding)bind(component, view, R.layout.translate_view);
    }
}
