/*
 * Wraps the fragment_card layout, whose one required child is a CardStackView stored in the field
 * recyclerView. inflate builds the tree, and bind finds that child, throws with its id if it is
 * absent, and otherwise returns the holder.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telveza.okread.R;
import com.yuyakaido.android.cardstackview.CardStackView;

public final class FragmentCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Although named recyclerView, this field is typed as CardStackView, and bind fills it from
   * R.id.recycler_view.
   */
  @NonNull
  public final CardStackView recyclerView;

  private FragmentCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardStackView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_card, parent, false);
    if (attachToParent) {
      // parent is only dereferenced here, so passing null with attachToParent false is fine, but
      // null with true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, report its id.
    int id;
    // With one lookup, a failure can only report recycler_view.
    missingId: {
      id = R.id.recycler_view;
      CardStackView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentCardBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
