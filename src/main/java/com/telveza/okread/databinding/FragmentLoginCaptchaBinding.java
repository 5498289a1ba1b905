/*
 * Wraps the fragment_login_captcha layout as typed fields: a button, a VerificationCodeEditText, a
 * progress bar, a countdown text view, and the root, which is also exposed as container. inflate
 * builds the tree and calls bind. bind checks four children in order and takes container from the
 * root. It throws with the first missing id, or returns a holder whose fields are all non-null.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jkb.vcedittext.VerificationCodeEditText;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.telveza.okread.R;

public final class FragmentLoginCaptchaBinding implements ViewBinding {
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
    public final VerificationCodeEditText evCaptcha;
    @NonNull
    public final GoogleProgressBar loading;
    @NonNull
    public final TextView tvCaptchaCountdown;

    private FragmentLoginCaptchaBinding(@NonNull ConstraintLayout rootView, @NonNull Button bGetCaptcha,
            @NonNull ConstraintLayout container, @NonNull VerificationCodeEditText evCaptcha,
            @NonNull GoogleProgressBar loading, @NonNull TextView tvCaptchaCountdown) {
        this.rootView = rootView;
        this.bGetCaptcha = bGetCaptcha;
        this.container = container;
        this.evCaptcha = evCaptcha;
        this.loading = loading;
        this.tvCaptchaCountdown = tvCaptchaCountdown;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginCaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params only; the view is added below when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_login_captcha, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginCaptchaBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, report its id.
        int id;
        // Lookups run as bGetCaptcha, evCaptcha, loading, tvCaptchaCountdown. If evCaptcha and
        // loading were both missing, the message would name evCaptcha, the first one tried.
        missingId: {
            id = R.id.bGetCaptcha;
            Button bGetCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (bGetCaptcha == null) {
                break missingId;
            }

            // container is the root, so it is cast instead of looked up, because findChildViewById
            // does not match the view it is given. A non-ConstraintLayout root throws
            // ClassCastException here.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.evCaptcha;
            VerificationCodeEditText evCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (evCaptcha == null) {
                break missingId;
            }

            id = R.id.loading;
            GoogleProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.tvCaptchaCountdown;
            TextView tvCaptchaCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvCaptchaCountdown == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; rootView and container are the same
            // object.
            return new FragmentLoginCaptchaBinding((ConstraintLayout) rootView, bGetCaptcha, container, evCaptcha,
                    loading, tvCaptchaCountdown);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
