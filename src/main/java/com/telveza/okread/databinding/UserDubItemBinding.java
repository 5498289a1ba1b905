/*
 * Gives typed access to the views of the user_dub_item layout: a ConstraintLayout root holding an
 * avatar image, name and age text views, and an included layout wrapped in its own DubItemBinding.
 * Both inflate overloads inflate without attaching, add the root to the parent afterwards if
 * asked, and then delegate to bind. bind looks up each required child by id in a fixed order. It
 * either returns a binding holding all of them or throws with the name of the first id it could
 * not find.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telveza.okread.R;

/**
 * A view binding class for the layout {@code layout/user_dub_item.xml}.
 * This class instance is created during data binding setup and the Views are assigned to its field.
 */
public final class UserDubItemBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; bind casts the given view to ConstraintLayout to fill it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /** A container for another layout, included by the parent binding. */
    @NonNull
    public final DubItemBinding bookDub;

    @NonNull
    public final SimpleDraweeView ivAvatar;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final TextView tvName;

    private UserDubItemBinding(@NonNull ConstraintLayout rootView, @NonNull DubItemBinding bookDub,
            @NonNull SimpleDraweeView ivAvatar, @NonNull TextView tvAge, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.bookDub = bookDub;
        this.ivAvatar = ivAvatar;
        this.tvAge = tvAge;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserDubItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserDubItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only for layout parameters and attaches by hand; attachToParent true with
        // a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.user_dub_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserDubItemBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out with id still holding the missing view's
        // id, so the single throw below serves every case.
        missingId: {
            id = R.id.book_dub;
            View bookDub = ViewBindings.findChildViewById(rootView, id);
            if (bookDub == null) {
                break missingId;
            }
            // Wraps the included layout's root in its own binding before the remaining lookups
            // run.
            DubItemBinding binding_bookDub = DubItemBinding.bind(bookDub);

            id = R.id.iv_avatar;
            SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_age;
            TextView tvAge = ViewBindings.findChildViewById(rootView, id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root fails
            // with ClassCastException.
            return new UserDubItemBinding((ConstraintLayout) rootView, binding_bookDub, ivAvatar,
                    tvAge, tvName);
        }
        // Reached only after a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
