/*
 * Binds one BookCategory to a ConstraintLayout row that holds a cover, a lock icon, a title and
 * five star icons. The constructor locates the views with mapBindings, passes them to
 * BookCategoryItemBinding and schedules a first pass. setItem or setVariable store a category and
 * set a dirty bit. executeBindings then copies and clears the bits under the instance lock and,
 * when any is set, pushes the title and each star's visibility from the item into the views.
 */
package com.telveza.okread.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telveza.okread.R;

public class BookCategoryItemBindingImpl extends BookCategoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the cover and the lock icon are found by resource id, at slots 7 and 8 of the
        // bindings array. mapBindings fills slots 0 to 6 from the layout's own binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 7);
        sViewsWithIds.put(R.id.iv_lock, 8);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // dirty flag
    private long mDirtyFlags = -1L;

    public BookCategoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View
            root) {
        // 9 is the length of the bindings array, one slot for each of indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private BookCategoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the tags mapBindings read for the five stars, the root and the title. ivCover and
        // ivLock were found by id, so their tags are left alone.
        this.ivStar1.setTag(null);
        this.ivStar2.setTag(null);
        this.ivStar3.setTag(null);
        this.ivStar4.setTag(null);
        this.ivStart5.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first binding pass sets every view even before any item
        // is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means rebind everything and bit 0x1 means the item changed. executeBindings
            // checks both with the 0x3 mask. The field starts at -1L, with all bits set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from a setItem or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the only one this layout accepts. Any other id returns false and
        // changes nothing. Passing an object that is not a BookCategory makes the cast throw
        // ClassCastException.
        if (2 == variableId) {
            setItem((com.telveza.okread.data.model.BookCategory) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;

    }

    @Override
    public void setItem(@Nullable com.telveza.okread.data.model.BookCategory Item) {
        // The field is written before the bit is set, so the next pass reads the new item.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 2, the same id setVariable accepts, and then queues a
        // rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is ever registered and there is
        // nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and resets the flags in one locked step. A setItem that arrives during a pass
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.telveza.okread.data.model.BookCategory item = mItem;
        int visibility1 = 0;
        int visibility4 = 0;
        int visibility2 = 0;
        int visibility3 = 0;
        int visibility5 = 0;

        // With a null item every local keeps its default: a null title and visibility 0, which is
        // View.VISIBLE, so all five stars show.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.title
                itemTitle = item.title;
            }
            if (item != null) {
                // read item.isStarVisible(2l)
                visibility1 = item.isStarVisible(2l);
            }
            if (item != null) {
                // read item.isStarVisible(5l)
                visibility4 = item.isStarVisible(5l);
            }
            if (item != null) {
                // read item.isStarVisible(1l)
                visibility2 = item.isStarVisible(1l);
            }
            if (item != null) {
                // read item.isStarVisible(3l)
                visibility3 = item.isStarVisible(3l);
            }
            if (item != null) {
                // read item.isStarVisible(4l)
                visibility5 = item.isStarVisible(4l);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The local names do not follow the star numbers. ivStar1 gets isStarVisible(1)
            // through visibility2, ivStar2 gets 2 through visibility1, ivStar4 gets 4 through
            // visibility5, and ivStart5 gets 5 through visibility4.
            this.ivStar1.setVisibility(visibility2);
            this.ivStar2.setVisibility(visibility1);
            this.ivStar3.setVisibility(visibility3);
            this.ivStar4.setVisibility(visibility5);
            this.ivStart5.setVisibility(visibility4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
        }
    }
}
