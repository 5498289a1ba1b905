/*
 * Gives typed access to the photo_pop_item layout: a RelativeLayout root, three buttons and a
 * LinearLayout. Both inflate overloads inflate without attaching, add the view to the parent only
 * when asked, and then hand the root to bind. bind looks up each required child by id in a fixed
 * order. If all four are found, it builds the binding. If any is missing, it throws an exception
 * that names the missing id.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telveza.okread.R;

public final class PhotoPopItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button iconBtnCamera;

  @NonNull
  public final Button iconBtnCancel;

  @NonNull
  public final Button iconBtnSelect;

  @NonNull
  public final LinearLayout llPop;

  private PhotoPopItemBinding(@NonNull RelativeLayout rootView, @NonNull Button iconBtnCamera,
      @NonNull Button iconBtnCancel, @NonNull Button iconBtnSelect, @NonNull LinearLayout llPop) {
    this.rootView = rootView;
    this.iconBtnCamera = iconBtnCamera;
    this.iconBtnCancel = iconBtnCancel;
    this.iconBtnSelect = iconBtnSelect;
    this.llPop = llPop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so the child gets layout params, but always with false so that attaching
    // happens below.
    View root = inflater.inflate(R.layout.photo_pop_item, parent, false);
    if (attachToParent) {
      // Callers must pass a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPopItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    // The found views are local to this block, so the constructor is reached only after all four
    // checks pass.
    missingId: {
      // id is updated before each lookup, so when the block is left, id still holds the id of the
      // first child not found.
      id = R.id.icon_btn_camera;
      Button iconBtnCamera = ViewBindings.findChildViewById(rootView, id);
      if (iconBtnCamera == null) {
        break missingId;
      }

      id = R.id.icon_btn_cancel;
      Button iconBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (iconBtnCancel == null) {
        break missingId;
      }

      id = R.id.icon_btn_select;
      Button iconBtnSelect = ViewBindings.findChildViewById(rootView, id);
      if (iconBtnSelect == null) {
        break missingId;
      }

      id = R.id.ll_pop;
      LinearLayout llPop = ViewBindings.findChildViewById(rootView, id);
      if (llPop == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; any other root type fails this cast.
      return new PhotoPopItemBinding((RelativeLayout) rootView, iconBtnCamera, iconBtnCancel,
          iconBtnSelect, llPop);
    }
    // Turns the numeric id into its resource name. For example, a missing ll_pop gives an error
    // message ending in that name, not in a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
