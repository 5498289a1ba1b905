/*
 * Wraps the fragment_feedback layout, whose root FrameLayout is exposed both as the root and as
 * the content field. bind does no child lookups, so it cannot fail with a missing-view message,
 * only on a null or wrongly typed root.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telveza.okread.R;

import java.util.Objects;

public final class FragmentFeedbackBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Holds the same object as rootView, as set in bind.
     */
    @NonNull
    public final FrameLayout content;

    private FragmentFeedbackBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeedbackBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView" before any cast is attempted.
        Objects.requireNonNull(rootView, "rootView");

        // content is the root itself, so both fields refer to one view; a root that is not a
        // FrameLayout throws ClassCastException.
        FrameLayout content = (FrameLayout) rootView;
        return new FragmentFeedbackBinding((FrameLayout) rootView, content);
    }
}
