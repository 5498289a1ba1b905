/*
 * Gives typed access to the vip_card layout: a MaterialCardView root with a buy button, a
 * recommendation image and three text views for comment, price and recommendation. Either inflate
 * overload ends in bind. bind finds the five children by id in order and returns them together, or
 * throws a NullPointerException carrying the resource name of the first one missing. The fields
 * are final, so one binding instance stays tied to the views it was built from.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.telveza.okread.R;

/**
 * A view binding class for the layout {@code layout/vip_card.xml}.
 * This class instance is created during data binding setup and the Views are assigned to its field.
 */
public final class VipCardBinding implements ViewBinding {
    /**
     * Root of the card, returned by getRoot; bind casts the given view to MaterialCardView, so
     * wrapping any other kind of view throws ClassCastException.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final Button bBuy;

    @NonNull
    public final ImageView ivRecommend;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvRecommend;

    private VipCardBinding(@NonNull MaterialCardView rootView, @NonNull Button bBuy,
            @NonNull ImageView ivRecommend, @NonNull TextView tvComment, @NonNull TextView tvPrice,
            @NonNull TextView tvRecommend) {
        this.rootView = rootView;
        this.bBuy = bBuy;
        this.ivRecommend = ivRecommend;
        this.tvComment = tvComment;
        this.tvPrice = tvPrice;
        this.tvRecommend = tvRecommend;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static VipCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached card whose root gets no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so that the card root, not the parent, is
        // returned; the addView below then honours attachToParent, and throws if parent is null.
        View root = inflater.inflate(R.layout.vip_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipCardBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id before searching, so on a break id names the view that was not
        // found; with several missing, the first in this order (b_buy before tv_recommend) is
        // reported.
        missingId: {
            id = R.id.b_buy;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // yields null when rootView is not a ViewGroup.
            Button bBuy = ViewBindings.findChildViewById(rootView, id);
            if (bBuy == null) {
                break missingId;
            }

            id = R.id.iv_recommend;
            ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
            if (ivRecommend == null) {
                break missingId;
            }

            id = R.id.tv_comment;
            TextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_recommend;
            TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommend == null) {
                break missingId;
            }

            return new VipCardBinding((MaterialCardView) rootView, bBuy, ivRecommend, tvComment,
                    tvPrice, tvRecommend);
        }
        // Reached only through a break, with id naming the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
