/*
 * Binds the fragment_read_log layout: a FrameLayout root holding fifteen required views, among
 * them a Lottie animation, a plain View divider, two SimpleDraweeView covers, a ProgressBar and
 * ten text views. inflate builds the tree and hands it to bind, which can also wrap an existing
 * root. bind looks up the views by id in a fixed order, stops at the first one it cannot find and
 * throws a NullPointerException naming it. The binding holds only final references set once by the
 * private constructor.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telveza.okread.R;

public final class FragmentReadLogBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the passed view to FrameLayout, so another root type fails
   * with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Typed as plain View, so any widget class at id divider satisfies this binding; only its
   * presence is checked.
   */
  @NonNull
  public final View divider;

  /**
   * Both covers are assigned to SimpleDraweeView variables after lookup, so the layout must
   * declare that class at both ids or binding fails with ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView ivLastBookCover;

  @NonNull
  public final SimpleDraweeView ivNextBookCover;

  /**
   * A standard ProgressBar, separate from the text view tv_progress bound later.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBookCategoryName;

  @NonNull
  public final TextView tvBookLevelName;

  @NonNull
  public final TextView tvBookLevelPrompt;

  @NonNull
  public final TextView tvLastBook;

  @NonNull
  public final TextView tvLastBookName;

  @NonNull
  public final TextView tvNextBook;

  @NonNull
  public final TextView tvNextBookName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvQuote;

  @NonNull
  public final TextView tvSummary;

  private FragmentReadLogBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull View divider,
      @NonNull SimpleDraweeView ivLastBookCover, @NonNull SimpleDraweeView ivNextBookCover,
      @NonNull ProgressBar progressBar, @NonNull TextView tvBookCategoryName,
      @NonNull TextView tvBookLevelName, @NonNull TextView tvBookLevelPrompt,
      @NonNull TextView tvLastBook, @NonNull TextView tvLastBookName, @NonNull TextView tvNextBook,
      @NonNull TextView tvNextBookName, @NonNull TextView tvProgress, @NonNull TextView tvQuote,
      @NonNull TextView tvSummary) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.divider = divider;
    this.ivLastBookCover = ivLastBookCover;
    this.ivNextBookCover = ivNextBookCover;
    this.progressBar = progressBar;
    this.tvBookCategoryName = tvBookCategoryName;
    this.tvBookLevelName = tvBookLevelName;
    this.tvBookLevelPrompt = tvBookLevelPrompt;
    this.tvLastBook = tvLastBook;
    this.tvLastBookName = tvLastBookName;
    this.tvNextBook = tvNextBook;
    this.tvNextBookName = tvNextBookName;
    this.tvProgress = tvProgress;
    this.tvQuote = tvQuote;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent afterwards only when asked; a null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_read_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadLogBinding bind(@NonNull View rootView) {
    //  Identifying invalid IDs.
    int id;
    // id is assigned before each search so a break carries the failing id out of the block; e.g.
    // if tv_last_book is missing, the eight earlier lookups succeed, id holds R.id.tv_last_book,
    // and the six later ids are never searched.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_last_book_cover;
      SimpleDraweeView ivLastBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLastBookCover == null) {
        break missingId;
      }

      id = R.id.iv_next_book_cover;
      SimpleDraweeView ivNextBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivNextBookCover == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_book_category_name;
      TextView tvBookCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_book_level_name;
      TextView tvBookLevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookLevelName == null) {
        break missingId;
      }

      id = R.id.tv_book_level_prompt;
      TextView tvBookLevelPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvBookLevelPrompt == null) {
        break missingId;
      }

      id = R.id.tv_last_book;
      TextView tvLastBook = ViewBindings.findChildViewById(rootView, id);
      if (tvLastBook == null) {
        break missingId;
      }

      id = R.id.tv_last_book_name;
      TextView tvLastBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvLastBookName == null) {
        break missingId;
      }

      id = R.id.tv_next_book;
      TextView tvNextBook = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBook == null) {
        break missingId;
      }

      id = R.id.tv_next_book_name;
      TextView tvNextBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBookName == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_quote;
      TextView tvQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvQuote == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; argument order must match the
      // constructor's parameters, since ten neighbours share the TextView type and a swap would
      // still compile.
      return new FragmentReadLogBinding((FrameLayout) rootView, animationView, divider,
          ivLastBookCover, ivNextBookCover, progressBar, tvBookCategoryName, tvBookLevelName,
          tvBookLevelPrompt, tvLastBook, tvLastBookName, tvNextBook, tvNextBookName, tvProgress,
          tvQuote, tvSummary);
    }
    // Only a break reaches here; the numeric id becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
