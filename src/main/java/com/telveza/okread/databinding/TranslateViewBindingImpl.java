/*
 * Implements the translate card's binding: the constructor maps the layout's views into an array
 * by slot, hands them to the parent and schedules a first rebind. setData and invalidateAll set
 * bits in a dirty mask under the object's lock and request a rebind. executeBindings later takes
 * and clears the mask in one locked step and, when either bit is set, copies the model's mean,
 * phonetic and word into the three text views. setVariable accepts only variable id 1, and no
 * observable fields are tracked, so changes inside the model reach the views only after another
 * setData or invalidateAll.
 */
package com.telveza.okread.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telveza.okread.R;

public class TranslateViewBindingImpl extends TranslateViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the bindings array; slots 0 to 3 hold the root
        // card and the three text views, which are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ib_play_phonetic, 4);
        sViewsWithIds.put(R.id.nsv_trans, 5);
        sViewsWithIds.put(R.id.ll_new_word, 6);
        sViewsWithIds.put(R.id.ib_new_word, 7);
        sViewsWithIds.put(R.id.ll_new_sentence, 8);
        sViewsWithIds.put(R.id.ib_new_sentence, 9);
    }
    /**
     * Bit 0x1 marks a new model and bit 0x2 a full refresh; starting at -1 sets every bit, so
     * hasPendingBindings is true from construction.
     */
    private long mDirtyFlags = -1L;
    public TranslateViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus nine child views, numbered 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TranslateViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[7]
            , (com.telveza.okread.widget.AnimateImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags on the four views that mapBindings located through them, once they are
        // stored in the fields.
        this.cv.setTag(null);
        this.tvMean.setTag(null);
        this.tvPhonetic.setTag(null);
        this.tvWord.setTag(null);
        setRootTag(root);
        // Replaces the all-ones mask with 0x2 and requests a rebind, so the text views are filled
        // on the first pass even before setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1 bit; executeBindings tests
                // both bits together, so the refresh still happens.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the data variable; any other id returns false and leaves the binding
        // unchanged.
        if (1 == variableId) {
            setData((com.telveza.okread.data.model.Trans.DataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.telveza.okread.data.model.Trans.DataViewModel Data) {
        this.mData = Data;
        synchronized(this) {
            // ORs rather than assigns, so a pending full refresh (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 1 before the rebind is requested; the views change only
        // when executeBindings runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setData that arrives while the views
            // are being updated sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataMean = null;
        java.lang.String dataPhonetic = null;
        java.lang.String dataWord = null;
        com.telveza.okread.data.model.Trans.DataViewModel data = mData;

        // 0x3 covers both bits: a mask of 0x2 after invalidateAll or 0x1 after setData both enter
        // here, while 0 after a finished pass skips the work.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all three strings stay null, so the text views are emptied
                // instead of keeping old values.
                if (data != null) {
                    // read data.mean
                    dataMean = data.getMean();
                    // read data.phonetic
                    dataPhonetic = data.phonetic;
                    // read data.word
                    dataWord = data.word;
                }
        }
        // The adapter's setText skips the update when the new text matches what the view already
        // shows.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMean, dataMean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhonetic, dataPhonetic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWord, dataWord);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
