/*
 * Binds a Book to the book_item row. Only the title text depends on the item; the cover, right
 * icon, download indicator, divider, favourite button, lock icon and comments view are just
 * located and handed to BookItemBinding. setItem sets dirty bit 0x1 and invalidateAll sets bit
 * 0x2. executeBindings clears both under the lock and writes item.getTitleFormatted() into tvTitle
 * whenever either bit was set.
 */
package com.telveza.okread.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telveza.okread.R;
import com.telveza.okread.data.model.Book;

public class BookItemBindingImpl extends BookItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Seven views are found by id, in slots 2 to 8. The root (slot 0) and the title (slot 1)
        // come from binding tags in the layout.
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.iv_right, 3);
        sViewsWithIds.put(R.id.download_indicator, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.ib_fav, 6);
        sViewsWithIds.put(R.id.iv_lock, 7);
        sViewsWithIds.put(R.id.tv_comments, 8);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // dirty flag
    private long mDirtyFlags = -1L;

    public BookItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots cover indices 0 through 8 of the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private BookItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[5]
                , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[4]
                , (android.widget.ImageButton) bindings[6]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[1]
        );
        // Only the root and the title carried binding tags, so only their tags are cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Dirty bit 0x2 makes the first pass write the title even when no item has been set.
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
        // Id 2 is the item. Any other id returns false, and an object that is not a Book makes the
        // cast throw ClassCastException.
        if (2 == variableId) {
            setItem((Book) variable);
        } else variableSet = false;
        return variableSet;

    }

    @Override
    public void setItem(@Nullable com.telveza.okread.data.model.Book Item) {
        this.mItem = Item;
        synchronized (this) {
            // OR-ing keeps any pending 0x2 from invalidateAll, so a full rebind is not downgraded.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so a field change never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under one lock means a setItem made during this pass sets a new
            // bit and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitleFormatted = null;
        com.telveza.okread.data.model.Book item = mItem;

        // A null item leaves itemTitleFormatted null, and that null is still handed to setText
        // below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.titleFormatted
                itemTitleFormatted = item.getTitleFormatted();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitleFormatted);
        }
    }
}
