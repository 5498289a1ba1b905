/*
 * Wraps the fragment_new_word layout as typed fields: three buttons, a ConstraintLayout and a
 * recycler view under a FrameLayout root. inflate builds the tree and calls bind. bind looks up
 * the five children in order, throws naming the first one missing, and otherwise returns a holder
 * whose fields are all non-null.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telveza.okread.R;

public final class FragmentNewWordBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Button btDelete;
    @NonNull
    public final Button btDone;
    @NonNull
    public final Button btSelectAll;
    @NonNull
    public final ConstraintLayout clButtons;
    @NonNull
    public final RecyclerView rvNewWord;

    /**
     * Private, so instances come only from bind after every lookup has passed.
     */
    private FragmentNewWordBinding(@NonNull FrameLayout rootView, @NonNull Button btDelete, @NonNull Button btDone,
            @NonNull Button btSelectAll, @NonNull ConstraintLayout clButtons, @NonNull RecyclerView rvNewWord) {
        this.rootView = rootView;
        this.btDelete = btDelete;
        this.btDone = btDone;
        this.btSelectAll = btSelectAll;
        this.clButtons = clButtons;
        this.rvNewWord = rvNewWord;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewWordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used for layout params only; attachment follows when attachToParent is true,
        // which then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_new_word, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewWordBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, report its id.
        int id;
        // Lookups run bt_delete, bt_done, bt_select_all, cl_buttons, rv_new_word. If bt_done and
        // rv_new_word were both absent, the message would name bt_done, because the walk stops at
        // the first failure.
        missingId: {
            id = R.id.bt_delete;
            Button btDelete = ViewBindings.findChildViewById(rootView, id);
            if (btDelete == null) {
                break missingId;
            }

            id = R.id.bt_done;
            Button btDone = ViewBindings.findChildViewById(rootView, id);
            if (btDone == null) {
                break missingId;
            }

            id = R.id.bt_select_all;
            Button btSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (btSelectAll == null) {
                break missingId;
            }

            // cl_buttons is looked up on its own, like the buttons, so a layout that nests the
            // buttons inside it still resolves each one through the root.
            id = R.id.cl_buttons;
            ConstraintLayout clButtons = ViewBindings.findChildViewById(rootView, id);
            if (clButtons == null) {
                break missingId;
            }

            id = R.id.rv_new_word;
            RecyclerView rvNewWord = ViewBindings.findChildViewById(rootView, id);
            if (rvNewWord == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException after all
            // five lookups have succeeded.
            return new FragmentNewWordBinding((FrameLayout) rootView, btDelete, btDone, btSelectAll, clButtons,
                    rvNewWord);
        }
        // The numeric id is turned back into its resource name so the exception reads as a layout
        // id rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
