/*
 * Wraps the fragment_contact layout as typed fields: three image buttons, one SimpleDraweeView and
 * four text views under a FrameLayout root. inflate builds the tree and calls bind. bind looks up
 * all eight children in a fixed order and stops at the first missing one with an exception that
 * names it. Only a full set of views produces a holder, so every field is non-null once
 * construction succeeds.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telveza.okread.R;

public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton ibEmailCopy;

  @NonNull
  public final ImageButton ibSaveQRCode;

  @NonNull
  public final ImageButton ibWechatCopy;

  @NonNull
  public final SimpleDraweeView ivWechatQRCode;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailP;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvWechatP;

  /**
   * Private, so the only way to get an instance is through bind, which only calls this after every
   * lookup has succeeded.
   */
  private FragmentContactBinding(@NonNull FrameLayout rootView, @NonNull ImageButton ibEmailCopy,
      @NonNull ImageButton ibSaveQRCode, @NonNull ImageButton ibWechatCopy,
      @NonNull SimpleDraweeView ivWechatQRCode, @NonNull TextView tvEmail,
      @NonNull TextView tvEmailP, @NonNull TextView tvWechat, @NonNull TextView tvWechatP) {
    this.rootView = rootView;
    this.ibEmailCopy = ibEmailCopy;
    this.ibSaveQRCode = ibSaveQRCode;
    this.ibWechatCopy = ibWechatCopy;
    this.ivWechatQRCode = ivWechatQRCode;
    this.tvEmail = tvEmail;
    this.tvEmailP = tvEmailP;
    this.tvWechat = tvWechat;
    this.tvWechatP = tvWechatP;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // Lookups follow the field order. If tvEmail and tvWechat were both missing, the message would
    // name tvEmail, because id was set to R.id.tvEmail just before the first break.
    missingId: {
      id = R.id.ibEmailCopy;
      ImageButton ibEmailCopy = ViewBindings.findChildViewById(rootView, id);
      if (ibEmailCopy == null) {
        break missingId;
      }

      id = R.id.ibSaveQRCode;
      ImageButton ibSaveQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ibSaveQRCode == null) {
        break missingId;
      }

      id = R.id.ibWechatCopy;
      ImageButton ibWechatCopy = ViewBindings.findChildViewById(rootView, id);
      if (ibWechatCopy == null) {
        break missingId;
      }

      id = R.id.ivWechatQRCode;
      SimpleDraweeView ivWechatQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatQRCode == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // The field tvEmailP is read from the resource tvEmail_P, so the error message uses the
      // underscore form seen in the layout, not the field name.
      id = R.id.tvEmail_P;
      TextView tvEmailP = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailP == null) {
        break missingId;
      }

      id = R.id.tvWechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // The same pattern applies here: tvWechatP comes from tvWechat_P.
      id = R.id.tvWechat_P;
      TextView tvWechatP = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatP == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires a FrameLayout root.
      return new FragmentContactBinding((FrameLayout) rootView, ibEmailCopy, ibSaveQRCode,
          ibWechatCopy, ivWechatQRCode, tvEmail, tvEmailP, tvWechat, tvWechatP);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
