/*
 * Binds the views of the audio_player_view layout to typed fields: inflate builds the layout and
 * hands its root to bind, which finds each required child by id and fails if one is absent. A
 * binding is made only through these two static methods, since the constructor is private, and the
 * fields do not change after it is built.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.telveza.okread.R;

/**
 * View binding for audio_player_view: play/pause button, seek bar, loading bar and the two times.
 */
public final class AudioPlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btPlayPause;

  @NonNull
  public final View loadingBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrentPosition;

  @NonNull
  public final TextView tvMaxPosition;

  private AudioPlayerViewBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btPlayPause,
      @NonNull View loadingBar, @NonNull SeekBar seekBar, @NonNull TextView tvCurrentPosition,
      @NonNull TextView tvMaxPosition) {
    this.rootView = rootView;
    this.btPlayPause = btPlayPause;
    this.loadingBar = loadingBar;
    this.seekBar = seekBar;
    this.tvCurrentPosition = tvCurrentPosition;
    this.tvMaxPosition = tvMaxPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlayerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attach set to false so a given parent still supplies its layout
    // params, and the view is added by hand below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.audio_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this labeled block leaves id holding the
    // first child not found, in the order play/pause, loading bar, seek bar, current time, max
    // time.
    missingId: {
      id = R.id.bt_play_pause;
      MaterialButton btPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btPlayPause == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      View loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_current_position;
      TextView tvCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPosition == null) {
        break missingId;
      }

      id = R.id.tv_max_position;
      TextView tvMaxPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxPosition == null) {
        break missingId;
      }

      // Reached only when all five children were found; the root is cast, so the layout's root
      // must be a ConstraintLayout.
      return new AudioPlayerViewBinding((ConstraintLayout) rootView, btPlayPause, loadingBar, seekBar,
          tvCurrentPosition, tvMaxPosition);
    }
    // The missing id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
