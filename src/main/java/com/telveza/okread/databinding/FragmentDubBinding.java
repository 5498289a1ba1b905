/*
 * Wraps the fragment_dub layout, a FrameLayout root with a refresh layout and a recycler view, as
 * typed fields. inflate builds the tree and passes it to bind. bind finds both children, throws
 * with the first missing id, and otherwise returns the holder.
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

public final class FragmentDubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDub;

  private FragmentDubBinding(@NonNull FrameLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvDub) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvDub = rvDub;
  }

  /**
   * The FrameLayout return type lets callers use the concrete root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built with parent only for layout params and is attached on the next lines if
    // requested; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDubBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // The id variable records each lookup before it is tried, so when rv_dub alone is missing the
    // message names rv_dub rather than refreshLayout.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_dub;
      RecyclerView rvDub = ViewBindings.findChildViewById(rootView, id);
      if (rvDub == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentDubBinding((FrameLayout) rootView, refreshLayout, rvDub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
