/*
 * Binds a BookLevel to the book_level_item row. The title shows item.getTitleFormatted(),
 * tvComments shows item.getLevel(), and tvCount shows the book_count string formatted with
 * item.countBooks(). The cover, right icon and divider are located but not bound. setItem sets bit
 * 0x1 and invalidateAll sets bit 0x2. executeBindings clears both under the lock and refreshes the
 * three text views when either was set.
 */
package com.telveza.okread.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telveza.okread.R;
import com.telveza.okread.data.model.BookLevel;

public class BookLevelItemBindingImpl extends BookLevelItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Three views are found by id in slots 4 to 6. The root and the three text views, in slots
        // 0 to 3, come from binding tags.
        sViewsWithIds.put(R.id.iv_cover, 4);
        sViewsWithIds.put(R.id.iv_right, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // dirty flag
    private long mDirtyFlags = -1L;

    public BookLevelItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots hold indices 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private BookLevelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[6]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags of the three text views, the views that receive values in
        // executeBindings.
        this.tvComments.setTag(null);
        this.tvCount.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Dirty bit 0x2 makes the first pass fill all three texts even without an item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 2, the item, is accepted. Other ids return false, and an object that is not a
        // BookLevel makes the cast throw ClassCastException.
        if (2 == variableId) {
            setItem((BookLevel) variable);
        } else variableSet = false;
        return variableSet;

    }

    @Override
    public void setItem(@Nullable BookLevel Item) {
        this.mItem = Item;
        synchronized (this) {
            // OR-ing keeps a pending full rebind (0x2) set while adding the item bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (count 0), so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen together under the lock, so a change made during the pass
            // schedules another pass.
            mDirtyFlags = 0;
        }
        int itemCountBooks = 0;
        java.lang.String itemLevel = null;
        java.lang.String textView3String = null;
        java.lang.String itemTitleFormatted = null;
        BookLevel item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null item skips all three reads, but the count string is still built: book_count
            // is formatted with 0 and shown in tvCount, while the level and the title stay null.
            if (item != null) {
                // read item.level
                itemLevel = item.getLevel();
                // read item.countBooks()
                itemCountBooks = item.countBooks();
                // read item.titleFormatted
                itemTitleFormatted = item.getTitleFormatted();
            }


            // read @{@string/book_count(item.countBooks())}
            textView3String = tvCount.getResources().getString(R.string.book_count, itemCountBooks);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // tvComments receives the level value, not a comment count.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvComments, itemLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, textView3String);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitleFormatted);
        }
    }
}
