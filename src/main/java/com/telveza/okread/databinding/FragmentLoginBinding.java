/*
 * Wraps the fragment_login layout as typed fields: a button, an email text field inside a
 * TextInputLayout, an image, a progress bar and the root, which is also exposed as container.
 * inflate builds the tree and calls bind. bind looks up five children in order and takes container
 * from the root. The first missing child stops the process with an exception naming its id;
 * otherwise it returns a holder with all fields non-null.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.telveza.okread.R;
import com.telveza.okread.widget.EmailAutoCompleteTextView;

public final class FragmentLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button bGetCaptcha;
    /**
     * Refers to the same ConstraintLayout as rootView.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final EmailAutoCompleteTextView etUsername;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final GoogleProgressBar loading;
    @NonNull
    public final TextInputLayout tilUsername;

    private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button bGetCaptcha,
            @NonNull ConstraintLayout container, @NonNull EmailAutoCompleteTextView etUsername,
            @NonNull ImageView imageView, @NonNull GoogleProgressBar loading,
            @NonNull TextInputLayout tilUsername) {
        this.rootView = rootView;
        this.bGetCaptcha = bGetCaptcha;
        this.container = container;
        this.etUsername = etUsername;
        this.imageView = imageView;
        this.loading = loading;
        this.tilUsername = tilUsername;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and then calling addView keeps attachment under this
        // method's control; a true flag with a null parent throws here.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, report its id.
        int id;
        // Each break leaves id set to the lookup that failed. For example, a missing loading view
        // yields a message naming loading even though bGetCaptcha, etUsername and imageView were
        // found.
        missingId: {
            id = R.id.bGetCaptcha;
            Button bGetCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (bGetCaptcha == null) {
                break missingId;
            }

            // container is the root itself, so it is cast rather than looked up; findChildViewById
            // searches only below the given view, so it would not find the root. No missing-id
            // check applies to it.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.etUsername;
            EmailAutoCompleteTextView etUsername = ViewBindings.findChildViewById(rootView, id);
            if (etUsername == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.loading;
            GoogleProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.tilUsername;
            TextInputLayout tilUsername = ViewBindings.findChildViewById(rootView, id);
            if (tilUsername == null) {
                break missingId;
            }

            // The root is cast again for rootView, so it must be a ConstraintLayout, or the
            // earlier cast of container already throws.
            return new FragmentLoginBinding((ConstraintLayout) rootView, bGetCaptcha, container, etUsername, imageView,
                    loading, tilUsername);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
