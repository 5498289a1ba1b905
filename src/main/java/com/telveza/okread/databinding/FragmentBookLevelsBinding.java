/*
 * Wraps the fragment_book_levels layout so callers get its root and two children as typed fields
 * instead of repeated id lookups. Both inflate methods build the view tree and pass it to bind,
 * which finds the refresh layout and the recycler view under the root. If either is missing, bind
 * throws with the first missing id; otherwise it returns a holder whose fields never change.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telveza.okread.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentBookLevelsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvBookLevels;

    private FragmentBookLevelsBinding(@NonNull ConstraintLayout rootView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView rvBookLevels) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.rvBookLevels = rvBookLevels;
    }

    /**
     * Returns ConstraintLayout rather than View, so callers can use layout-specific methods
     * without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookLevelsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookLevelsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater take layout params from parent
        // without adding the view. Attaching happens below only when asked, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_book_levels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookLevelsBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, report its id.
        int id;
        // The label lets each failed lookup jump straight to the error path while id still holds
        // the id that failed. For example, if refreshLayout exists but rv_book_levels does not, id
        // is R.id.rv_book_levels and the message names that resource.
        missingId: {
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_book_levels;
            RecyclerView rvBookLevels = ViewBindings.findChildViewById(rootView, id);
            if (rvBookLevels == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new FragmentBookLevelsBinding((ConstraintLayout) rootView, refreshLayout, rvBookLevels);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
