/*
 * Binds the fragment_page layout, a FrameLayout root holding nine required views: a Lottie
 * animation, a player button, two AnimateImageButton recorder controls, a progress indicator, a
 * sentence RecyclerView, a score button, a page label and a ViewPager2. Inflation always ends in
 * bind, which looks up each view by id in a fixed order and stops at the first absent one with a
 * NullPointerException naming it. Its fields are final, set once by the private constructor from
 * the views bind found.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telveza.okread.R;
import com.telveza.okread.widget.AnimateImageButton;

public final class FragmentPageBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the passed view to FrameLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * A plain ImageButton, unlike the two recorder controls typed as AnimateImageButton; the layout
   * must declare matching classes or the assignment after the lookup fails with
   * ClassCastException.
   */
  @NonNull
  public final ImageButton ibPlayer;

  @NonNull
  public final AnimateImageButton ibRecorder;

  @NonNull
  public final AnimateImageButton ibRecorderPlay;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final RecyclerView rvSentences;

  @NonNull
  public final MaterialButton scoreView;

  @NonNull
  public final TextView tvCurPage;

  @NonNull
  public final ViewPager2 vpPage;

  private FragmentPageBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageButton ibPlayer,
      @NonNull AnimateImageButton ibRecorder, @NonNull AnimateImageButton ibRecorderPlay,
      @NonNull CircularProgressIndicator loading, @NonNull RecyclerView rvSentences,
      @NonNull MaterialButton scoreView, @NonNull TextView tvCurPage,
      @NonNull ViewPager2 vpPage) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.ibPlayer = ibPlayer;
    this.ibRecorder = ibRecorder;
    this.ibRecorderPlay = ibRecorderPlay;
    this.loading = loading;
    this.rvSentences = rvSentences;
    this.scoreView = scoreView;
    this.tvCurPage = tvCurPage;
    this.vpPage = vpPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container to build layout params for the root,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater; a null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageBinding bind(@NonNull View rootView) {
    //  Identifying invalid IDs.
    int id;
    // Each step sets id before searching, so a break leaves the failing id for the message; e.g.
    // if ib_recorder is absent, animation_view and ib_player are found, id becomes
    // R.id.ib_recorder, the lookup returns null, and later ids are never searched.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.ib_player;
      ImageButton ibPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ibPlayer == null) {
        break missingId;
      }

      id = R.id.ib_recorder;
      AnimateImageButton ibRecorder = ViewBindings.findChildViewById(rootView, id);
      if (ibRecorder == null) {
        break missingId;
      }

      id = R.id.ib_recorder_play;
      AnimateImageButton ibRecorderPlay = ViewBindings.findChildViewById(rootView, id);
      if (ibRecorderPlay == null) {
        break missingId;
      }

      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rv_sentences;
      RecyclerView rvSentences = ViewBindings.findChildViewById(rootView, id);
      if (rvSentences == null) {
        break missingId;
      }

      id = R.id.score_view;
      MaterialButton scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.tv_cur_page;
      TextView tvCurPage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurPage == null) {
        break missingId;
      }

      id = R.id.vp_page;
      ViewPager2 vpPage = ViewBindings.findChildViewById(rootView, id);
      if (vpPage == null) {
        break missingId;
      }

      // ibRecorder and ibRecorderPlay share a type, so swapping them here would still compile but
      // bind each field to the other view.
      return new FragmentPageBinding((FrameLayout) rootView, animationView, ibPlayer, ibRecorder,
          ibRecorderPlay, loading, rvSentences, scoreView, tvCurPage, vpPage);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
