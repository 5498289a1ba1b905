/*
 * Implements the word card binding: the constructor maps the root card and eight children into a
 * nine-slot array, passes them to the parent by slot and schedules a rebind. The item variable, id
 * 2, is only stored by setItem. Unlike the translate binding, setItem sets no dirty bit, sends no
 * property notification and requests no rebind. executeBindings just clears the dirty mask without
 * writing to any view, so hasPendingBindings is true only between construction or invalidateAll
 * and the next pass.
 */
package com.telveza.okread.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telveza.okread.R;

public class WordCardItemBindingImpl extends WordCardItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers 1 to 8 must match the array indexes cast in the private constructor, e.g.
        // tv_word lands in slot 1 and becomes tvWord; slot 0 is the root card and is not listed.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_word, 1);
        sViewsWithIds.put(R.id.tv_phonetic, 2);
        sViewsWithIds.put(R.id.ib_play_phonetic, 3);
        sViewsWithIds.put(R.id.tv_mean, 4);
        sViewsWithIds.put(R.id.textView3, 5);
        sViewsWithIds.put(R.id.tv_sentence, 6);
        sViewsWithIds.put(R.id.ib_play_sentence, 7);
        sViewsWithIds.put(R.id.bt_reference_book, 8);
    }
    /**
     * Starts with every bit set, so a binding is pending from creation; setItem never sets the 0x1
     * bit reserved for the item.
     */
    private long mDirtyFlags = -1L;
    public WordCardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WordCardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (com.telveza.okread.widget.AnimateImageButton) bindings[3]
            , (com.telveza.okread.widget.AnimateImageButton) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Only the root card's tag is cleared; the eight children were found by id through
        // sViewsWithIds.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 bit; the rebind it requests just clears the mask again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the item variable; other ids return false and store nothing.
        if (2 == variableId) {
            setItem((com.telveza.okread.data.model.Vocabulary) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.telveza.okread.data.model.Vocabulary Item) {
        // Stores the item only; no dirty bit, notification or rebind follows, so the views keep
        // whatever was last written to them directly.
        this.mItem = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
