/*
 * Concrete binding for sentence_card_item. The constructor maps the root and four id'd views into
 * a five-slot array and passes them to the superclass in its parameter order. It then marks the
 * binding dirty. mDirtyFlags, guarded by synchronized(this), ties invalidateAll (set it and
 * request a rebind), hasPendingBindings (test it) and executeBindings (reset it) together.
 * setVariable sends id 2 to setItem.
 */
package com.telveza.okread.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telveza.okread.R;

public class SentenceCardItemBindingImpl extends SentenceCardItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 go to the four ids, and slot 0 is the root, giving the array size of 5
        // passed to mapBindings.
        sViewsWithIds.put(R.id.tv_sentence, 1);
        sViewsWithIds.put(R.id.ib_play_sentence, 2);
        sViewsWithIds.put(R.id.tv_mean, 3);
        sViewsWithIds.put(R.id.bt_reference_book, 4);
    }

    public SentenceCardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SentenceCardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is matched to its parameter. For example, btReferenceBook is first but reads
        // bindings[4], and tvSentence is last but reads bindings[1]. Reordering the ids above
        // means updating these indexes.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (com.telveza.okread.widget.AnimateImageButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the card's mapping tag. setRootTag then records this binding on root so bind can
        // find it later.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings resets it.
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
        // Any other id returns false, meaning this layout has no such variable.
        if (2 == variableId) {
            setItem((com.telveza.okread.data.model.Vocabulary) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.telveza.okread.data.model.Vocabulary Item) {
        // Assigns the field only; it does not request a rebind.
        this.mItem = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset under the same lock used by the other methods, so a concurrent check sees
            // either the old value or zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
