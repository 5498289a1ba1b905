/*
 * Binds the user dub layout: a FrameLayout root holding a SmartRefreshLayout and a RecyclerView.
 * inflate inflates the layout without attaching it, optionally adds it to the parent, and passes
 * the root to bind. bind finds both children by id and throws a NullPointerException naming the
 * first one it cannot find.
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

public final class FragmentUserDubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvUserDub;

  private FragmentUserDubBinding(@NonNull FrameLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvUserDub) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvUserDub = rvUserDub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserDubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserDubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root is returned; attaching is done by hand
    // below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_dub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserDubBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      // refreshLayout is checked first, so if both views are missing, the error names
      // refreshLayout.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_user_dub;
      RecyclerView rvUserDub = ViewBindings.findChildViewById(rootView, id);
      if (rvUserDub == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new FragmentUserDubBinding((FrameLayout) rootView, refreshLayout, rvUserDub);
    }
    // Only reached through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
