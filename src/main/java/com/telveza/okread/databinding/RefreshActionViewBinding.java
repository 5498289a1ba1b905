/*
 * Wraps the refresh_action_view layout, whose root is a single ImageView. That one view is exposed
 * both as the root and as refreshView. The inflate overloads inflate without attaching, add the
 * view to the parent only when asked, and then pass it to bind, which casts the root and builds
 * the binding.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telveza.okread.R;

public final class RefreshActionViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView refreshView;

  private RefreshActionViewBinding(@NonNull ImageView rootView, @NonNull ImageView refreshView) {
    this.rootView = rootView;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so that attaching is done only by the explicit addView below.
    View root = inflater.inflate(R.layout.refresh_action_view, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshActionViewBinding bind(@NonNull View rootView) {
    // Fails early with a named message, since this bind does no child lookup that would catch
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the refresh view, so the same object fills both fields; a root that is
    // not an ImageView fails this cast.
    ImageView refreshView = (ImageView) rootView;

    return new RefreshActionViewBinding((ImageView) rootView, refreshView);
  }
}
