/*
 * Wraps the fragment_books layout, a FrameLayout root holding a refresh layout and a recycler
 * view, as typed fields. inflate builds the tree and defers to bind. bind looks up both children,
 * throws with the first missing id, and otherwise returns a holder of all three views.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telveza.okread.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentBooksBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvBooks;

    private FragmentBooksBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView rvBooks) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.rvBooks = rvBooks;
    }

    /**
     * The FrameLayout return type saves callers a cast when they need the concrete root.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBooksBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout params from the XML get no parent to resolve
        // against, so this form suits callers that attach the view themselves later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBooksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_books, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBooksBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, report its id.
        int id;
        // refreshLayout is checked before rv_books, so when both are absent the message names
        // refreshLayout, because id still holds that value when the first break runs.
        missingId: {
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_books;
            RecyclerView rvBooks = ViewBindings.findChildViewById(rootView, id);
            if (rvBooks == null) {
                break missingId;
            }

            // Any root that is not a FrameLayout throws ClassCastException here, even after both
            // children were found.
            return new FragmentBooksBinding((FrameLayout) rootView, refreshLayout, rvBooks);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
