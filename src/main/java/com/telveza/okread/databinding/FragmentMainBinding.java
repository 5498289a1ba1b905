/*
 * Wraps the fragment_main layout, whose root is a SmartRefreshLayout, also exposed as
 * refreshLayout. The root contains two included sections that become their own bindings. bind
 * finds each included view by id and hands it to that section's bind. A missing include throws
 * with its id here; a problem inside an include surfaces from the nested bind.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telveza.okread.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMainBinding implements ViewBinding {
    @NonNull
    private final SmartRefreshLayout rootView;
    /**
     * A nested binding for the view with id books, built by BookCategoriesBinding.bind.
     */
    @NonNull
    public final BookCategoriesBinding books;
    /**
     * Refers to the same object as rootView.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TabbarBinding tabbar;

    private FragmentMainBinding(@NonNull SmartRefreshLayout rootView, @NonNull BookCategoriesBinding books,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull TabbarBinding tabbar) {
        this.rootView = rootView;
        this.books = books;
        this.refreshLayout = refreshLayout;
        this.tabbar = tabbar;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A true attachToParent needs a non-null parent, since addView runs on it below.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, report its id.
        int id;
        missingId: {
            // The include is found as a plain View, because only its root is needed here; the
            // nested binding does the typed lookups inside it.
            id = R.id.books;
            View books = ViewBindings.findChildViewById(rootView, id);
            if (books == null) {
                break missingId;
            }
            // Any failure inside BookCategoriesBinding.bind propagates from here, before tabbar is
            // even looked up.
            BookCategoriesBinding binding_books = BookCategoriesBinding.bind(books);

            // The root itself serves as refreshLayout, so it is cast instead of looked up; a root
            // of another type throws ClassCastException.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            id = R.id.tabbar;
            View tabbar = ViewBindings.findChildViewById(rootView, id);
            if (tabbar == null) {
                break missingId;
            }
            // As with books, a missing view inside the tabbar include is reported by
            // TabbarBinding.bind, not by the message below.
            TabbarBinding binding_tabbar = TabbarBinding.bind(tabbar);

            return new FragmentMainBinding((SmartRefreshLayout) rootView, binding_books, refreshLayout,
                    binding_tabbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
